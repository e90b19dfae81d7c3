/*
 * Shows the measurement records held in BluetoothAppEng's shared byte buffer and can save them to
 * a text file. onCreate walks the first RxSavedBrixDataCounter fixed 64-byte slots of
 * RxMeasuredData. For each slot it decodes the variety, the timestamp, the tree number and several
 * little-endian floats, clamps them, and adds a two-line row to the ListView. Tapping the save
 * text checks the storage permission on API 23 and later, asks for a file name, and then writes a
 * CSV built by make_data_file. make_data_file repeats the same decoding, so the file and the list
 * match. Both passes also write each record's averaged Brix into the static RxBrixData array.
 */
package com.dalravo.android.h100bleeng;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reads all of its data from static members of BluetoothAppEng. It never receives records through
 * the Intent, so the buffer and the counter must already be filled before this screen opens.
 */
public class MainBlueListView extends    Activity

{
//======================================================================OPTION
    private static final String TAG = "com.dalravo.android.h100bleeng.MainBlueListView";
    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult only acts on a result
     * carrying this code.
     */
    private static final int WRITE_EXTERNAL_STORAGE_CODE = 1;

    /**
     * Address opened by the home page button through an ACTION_VIEW intent.
     */
    private static final String DefaultHomePage              = "http://www.fruit-meter.example";

    /**
     * Joined to the external storage root path as a string, so the leading slash is what separates
     * the two path parts.
     */
    public	static final String   SF_FILE_FOLDER_NAME   = "/MeterData";
    /**
     * Size of one saved record slot. The last field read (bytes 60..63) ends exactly at the end of
     * the slot.
     */
    private	static final int      COMM_LENGTH_SAVED_DATA = 64;
    //=========================================================
    private ImageButton mMainHomePageImageButton;
    /**
     * Column header label; its text is replaced once at least one record has been decoded.
     */
    private	TextView    mtextViewMeasuredIndex;
    /**
     * Tapping this view starts the save flow: count check, permission check, then the file name
     * dialog.
     */
    private	TextView    mTextViewDataSave;
    /**
     * Shows one adapter entry per decoded record.
     */
    private ListView    mMeasuredView;
    // =========================================================
    private ArrayAdapter<String> mMeasuredArrayAdapter;



    protected static final char[] hexArray = "0123456789ABCDEF".toCharArray();

    private    static final String[]   Unused_FruitNameTAB =
            {"Citrus","House","Noji-A","Noji-B","Noji-C","Bigalim"
            };
    /**
     * English label table. The first entry names the language, and later entries are column header
     * strings for different measurement layouts.
     */
    private	static final String[]   LanguageListTAB =
            {"English",
                    "Measured  ",
                    "Sr. date time variety tree  brix color",
                    "Range selection",
                    "Brix analysis",
                    "",
                    "Sr. date time variety tree  brix size moist. color",
                    "Sr. date time variety tree  brix acid moist. color",
                    "Sr. date time variety tree  brix hard moist. color",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    ""
            };
    /**
     * Averaged Brix per record, indexed by record position. Because it is static, it keeps values
     * across visits, and it holds at most 1000 records, so the saved counter has to stay at or
     * below that.
     */
    static float RxBrixData[] =new float[1000];    // set to  0 this code
    static float RxSavedBrixDataAverage = 0.0F;
    // for range
    static int    BrixRangePlotData[] =new int[70];
    static int	BrixRangeDispData[] =new int[10];
    static int    seekMax ;
    static int    seekMin ;


    /**
     * Builds the whole list in one pass during creation. Returning to the screen rebuilds it from
     * the shared buffer.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Locks the screen to portrait, so a rotation does not recreate the activity.
        setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // for portrait : 세로 고정


        // requestWindowFeature has to run before setContentView; the platform rejects it once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);  // 상단의 title bar hide+
        setContentView(R.layout.main_listview);
        // ====================================================================
        int   j, TreeNoTemp,YearTemp,MonTemp,DayTemp,HourTemp,MinTemp,SecTemp;

        j=BluetoothAppEng.RxSavedBrixDataCounter;

        j=BluetoothAppEng.RxSavedBrixDataCounter;
        //==================================================================
        mMainHomePageImageButton = findViewById(R.id.imageButtonGoHomePage);

        mTextViewDataSave  =  findViewById(R.id.TextViewDataSave);

        mtextViewMeasuredIndex = findViewById(R.id.textViewMeasuredIndex);

        // Each row string is shown with the device_text layout, so a row's embedded newline gives
        // a two-line entry.
        mMeasuredArrayAdapter = new ArrayAdapter<String>(this, R.layout.device_text);
        mMeasuredView  = findViewById(R.id.in);
        mMeasuredView.setAdapter( mMeasuredArrayAdapter );
        // Starts from an empty adapter so every row added below belongs to the current buffer.
        mMeasuredArrayAdapter.clear();


        // Zeroes all 1000 slots first, so entries past the current record count do not keep
        // averages from an earlier, longer buffer.
        for (j = 0; j < 1000; j++ ) { RxBrixData[j] =0.0F;
        }

        //=================================================



        // =================================================================

        String VarietyName;
        for (j = 0; j < BluetoothAppEng.RxSavedBrixDataCounter; j++ ) {
            // Each saved record occupies a fixed 64-byte slot in BluetoothAppEng.RxMeasuredData,
            // so record j starts at j*64; for example, record 2 starts at byte 128.
            int RecordStart=j*COMM_LENGTH_SAVED_DATA;
            // Scratch buffer that is refilled for each 4-byte float field before it is wrapped and
            // decoded.
            byte[]   temp = new byte[4];
            float   BrixDataAver,GIfloat,Brfloat,MrdryTemp;
            float   CompAFloat,TaFloat,MoistureFloat;
            int N;
            //================================================ 1,2,3,4,5,6 // YYYY,MM,DD,HH,MM,SS // 0~100 Yr  ==> 2000~2100Y
            String FtypeName="Undef";
            // Java bytes are signed, so masking with 0xff gives 0..255. Only kinds 1..5 select a
            // name, at FruitTypeName index kind-1; for example, kind 3 reads FruitTypeName[2].
            // Kind 0 or anything above 5 leaves "Undef".
            int FruitKind=0xff&BluetoothAppEng.RxMeasuredData[RecordStart+0];
            if  (FruitKind >=1 && FruitKind <=5 ) FtypeName = BluetoothAppEng.FruitTypeName[FruitKind -1];
            // A name that is blank after trimming also shows as "Undef", so the variety column is
            // never empty.
            VarietyName=FtypeName.trim();
            if  (VarietyName.equals("")) VarietyName ="Undef";


            // The year byte is an offset added to 2000, so the result lies in 2000..2255. Month
            // through second are taken as raw bytes without range checks.
            YearTemp=2000+(0xff&BluetoothAppEng.RxMeasuredData[RecordStart+1]);
            MonTemp=(0xff&BluetoothAppEng.RxMeasuredData[RecordStart+2]);
            DayTemp=(0xff&BluetoothAppEng.RxMeasuredData[RecordStart+3]);
            HourTemp=(0xff&BluetoothAppEng.RxMeasuredData[RecordStart+4]);
            MinTemp =(0xff&BluetoothAppEng.RxMeasuredData[RecordStart+5]);
            SecTemp =(0xff&BluetoothAppEng.RxMeasuredData[RecordStart+6]);
            //=================================================15,16  tree no (little endian) ==============================
            TreeNoTemp =(  ( (0xff&BluetoothAppEng.RxMeasuredData[RecordStart+15] )   ) |   (  (0xff&BluetoothAppEng.RxMeasuredData[RecordStart+16] )) << 8  );
            //=================================================
            MrdryTemp = (0xff&BluetoothAppEng.RxMeasuredData[RecordStart+21] );

            // The tree number is built little-endian from bytes 15 and 16; for example, 0x2C then
            // 0x01 gives 0x012C = 300. Masking keeps it non-negative, so the first test only
            // catches 0, and anything above 999 is also shown as 0.
            if (TreeNoTemp <=0)    TreeNoTemp=0;	// if(또는) 보다 작습니다.
            if (TreeNoTemp >999)   TreeNoTemp=0;	// if(또는) 보다 큽니다.
            // =========================================28 ~31         BrixDataAver                  =======================
            for (N=0;N<4;N++) { temp[N]=BluetoothAppEng.RxMeasuredData[RecordStart+N+28];
            }

            // ByteBuffer reads big-endian by default, so the order call is what makes bytes 28..31
            // decode correctly. For example, 00 00 C8 41 gives 25.0.
            BrixDataAver =  ByteBuffer.wrap(temp).order( ByteOrder.LITTLE_ENDIAN).getFloat();

            // NaN becomes 0. Negative infinity is caught by the negative test and positive
            // infinity by the upper test. Because the comparison is strict, exactly 100.0 is kept,
            // while anything larger becomes 99.9.
            if (Double.isNaN(BrixDataAver) == true) BrixDataAver=0.0F;
            if (BrixDataAver < 0.0F) BrixDataAver=0.0F;
            if (BrixDataAver > 100.0F) BrixDataAver=99.9F;

            // Shares this record's averaged Brix through the static array, at the same index as
            // the list row.
            RxBrixData[j]= BrixDataAver;

            // =========================================32,33,34,35  GIfloat               =======================
            for (N=0;N<4;N++) { temp[N]=BluetoothAppEng.RxMeasuredData[RecordStart+N+32];
            }

            // Bytes 32..35 use the same decode, but are capped at 10.0 rather than near 100.
            GIfloat =  ByteBuffer.wrap(temp).order( ByteOrder.LITTLE_ENDIAN).getFloat();

            if (Double.isNaN(GIfloat) == true) GIfloat=0.0F;
            if (GIfloat < 0.0F) GIfloat=0.0F;
            if (GIfloat > 10.0F) GIfloat=10.0F;

            // =========================================36,37,38,39    CompAFloat                 =======================
            for (N=0;N<4;N++) { temp[N]=BluetoothAppEng.RxMeasuredData[RecordStart+N+36];
            }

            // Bytes 36..39 are capped at exactly 100.0 instead of 99.9.
            CompAFloat =  ByteBuffer.wrap(temp).order( ByteOrder.LITTLE_ENDIAN).getFloat();

            if (Double.isNaN(CompAFloat) == true) CompAFloat=0.0F;
            if (CompAFloat < 0.0F) CompAFloat=0.0F;
            if (CompAFloat > 100.0F) CompAFloat=100.0F;

            // =========================================40,41,42,43  dry                 =======================
            for (N=0;N<4;N++) { temp[N]=BluetoothAppEng.RxMeasuredData[RecordStart+N+40];
            }
            // The DM column value comes from the float in bytes 40..43; it is clamped to 0..99.9.
            MrdryTemp =  ByteBuffer.wrap(temp).order( ByteOrder.LITTLE_ENDIAN).getFloat();
            if (Double.isNaN(MrdryTemp) == true) MrdryTemp=0.0F;
            if (MrdryTemp < 0.0F) MrdryTemp=0.0F;
            if (MrdryTemp > 100.0F) MrdryTemp=99.9F;

            // =========================================44,45,46,47  moisture                 =======================
            for (N=0;N<4;N++) { temp[N]=BluetoothAppEng.RxMeasuredData[RecordStart+N+44];
            }
            // The moisture value comes from bytes 44..47, with the same 0..99.9 clamp.
            MoistureFloat =  ByteBuffer.wrap(temp).order( ByteOrder.LITTLE_ENDIAN).getFloat();
            if (Double.isNaN(MoistureFloat) == true) MoistureFloat=0.0F;
            if (MoistureFloat < 0.0F) MoistureFloat=0.0F;
            if (MoistureFloat > 100.0F) MoistureFloat=99.9F;

            //=================================================48,49,50,51    GIfloat                 =======================
            for (N=0;N<4;N++) { temp[N]=BluetoothAppEng.RxMeasuredData[RecordStart+N+48];	// =====> XXX.x %
            }
            // The G.I column shows this value from bytes 48..51. It replaces the value decoded
            // from bytes 32..35 and is capped at 99.9.
            GIfloat =  ByteBuffer.wrap(temp).order( ByteOrder.LITTLE_ENDIAN).getFloat();
            if (Double.isNaN(GIfloat) == true) GIfloat=0.0F;
            if (GIfloat < 0.0F) GIfloat=0.0F;  // 최소값 = 0
            if (GIfloat > 100.0F) GIfloat=99.9F; // 한계 100.00 -> 99.9
            //=================================================52,53,54,55     CompAFloat                 =======================
            for (N=0;N<4;N++) { temp[N]=BluetoothAppEng.RxMeasuredData[RecordStart+N+52];
            }

            // Bytes 52..55 are capped at 100.0.
            CompAFloat =  ByteBuffer.wrap(temp).order( ByteOrder.LITTLE_ENDIAN).getFloat();
            if (Double.isNaN(CompAFloat) == true) CompAFloat=0.0F;
            if (CompAFloat < 0.0F) CompAFloat=0.0F;  // 최소값 = 0
            if (CompAFloat > 100.0F) CompAFloat=100.0F;
            //=================================================
            for (N=0;N<4;N++) { temp[N]=BluetoothAppEng.RxMeasuredData[RecordStart+N+56];	// =====> XXX.x %
            }
            // The Br. column uses bytes 56..59. It is capped at 99.0 and printed with no decimals,
            // so 57.6 shows as 58.
            Brfloat =  ByteBuffer.wrap(temp).order( ByteOrder.LITTLE_ENDIAN).getFloat();  // AMAGE Brix ==> Br xxx
            if (Double.isNaN(Brfloat) == true) Brfloat=0.0F;
            if (Brfloat < 0.0F) Brfloat=0.0F;  // 최소값 = 0
            if (Brfloat > 100.0F) Brfloat=99.0F; // 한계  99

            // =======================================================================================
            for (N=0;N<4;N++) { temp[N]=BluetoothAppEng.RxMeasuredData[RecordStart+N+60];	// =====> XXX.x %
            }
            // The last field of the slot, bytes 60..63, is clamped to 0..100.
            TaFloat =  ByteBuffer.wrap(temp).order( ByteOrder.LITTLE_ENDIAN).getFloat();  //Ta
            if (Double.isNaN(TaFloat) == true) TaFloat=0.0F;
            if (TaFloat < 0.0F) TaFloat=0.0F;  // 최소값 = 0
            if (TaFloat > 100.0F) TaFloat=100.0F;
            //========================================================================================
            String Sr_No;

            String DataDateTime,Fname,TreeNoString;

            // The serial number is 1-based and right-aligned in five characters; for example, j =
            // 0 gives "    1".
            Sr_No = String.format("%5d",(j+1));

            // Zero-padded timestamp; for example, month 3 and second 7 print as "03" and ":07".
            DataDateTime=String.format("%04d-%02d-%02d %02d:%02d:%02d",YearTemp,MonTemp,DayTemp,HourTemp,MinTemp,SecTemp);
            Fname    =  VarietyName;
            TreeNoString= String.format("%5d",TreeNoTemp);

            // The second line of the row lists Brix, DM, G.I, Br. and Moisture in the same order
            // as the header set below.
            TreeNoString=    TreeNoString+    "\n" +
                    String.format("          %6.1f",BrixDataAver)	+
                    String.format("    %6.1f",MrdryTemp)					+
                    String.format("    %6.1f",GIfloat)	+
                    String.format("    %8.0f",Brfloat)    +
                    String.format("    %6.1f",MoistureFloat);

            // The first line holds the serial number, timestamp, variety and tree number; the
            // newline inside TreeNoString then starts the value line.
            String OnePlotData    =  Sr_No + "   "                +
                    DataDateTime + "     "          +
                    Fname        + "    "           +
                    TreeNoString ;
            // Adding to the adapter refreshes the ListView, so rows appear in buffer order.
            mMeasuredArrayAdapter.add(OnePlotData);
            // Same text on every pass. With zero records the loop never runs, and the layout's own
            // header text stays.
            mtextViewMeasuredIndex.setText(" No.   Measure Date Time      Variety    Tree No\n               Brix       DM       G.I      Br.     Moisture");
        }

        if(true) {

            // Opens the fixed address in whatever app handles ACTION_VIEW for it.
            mMainHomePageImageButton.setOnClickListener( new OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            Intent homePageIntent = new Intent(Intent.ACTION_VIEW);
                            homePageIntent.setData(Uri.parse(DefaultHomePage));
                            startActivity(homePageIntent);
                        }

                    }
            );

            // =================================================================================================
            mTextViewDataSave.setOnClickListener( new OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            // With no saved records the tap does nothing, so an empty file is
                            // never offered.
                            if (  BluetoothAppEng.RxSavedBrixDataCounter==0)
                            { return;
                            }		// =======>
                            // Runtime storage permission exists only from API 23; older releases
                            // grant it at install, so the dialog opens straight away.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)	{
                                // When permission is missing, checkWritePermission has already
                                // issued the request. The dialog is then opened from
                                // onRequestPermissionsResult, not here.
                                if (checkWritePermission() == false) { return;	// =======>
                                }
                            }

                            // Reached directly when the permission is already held or the API
                            // level is below 23.
                            show_AlertDialog_edittext();	//
                        }
                    }
            );

        }
    }

    // ========================================================================================
    public boolean checkWritePermission() {        //  권한 체크
        // Returns true only when the permission is already granted. Otherwise it sends a request
        // and returns false, and the answer arrives later in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
        {    return true;
        }	// 권한이 있는 경우 =========================>
        else
        {                // 권한이 없는 경우
            // Both branches send the same request, so the rationale check does not change what the
            // user sees.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            {    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_CODE);
            }
            else
            {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_CODE);
            }
        }

        // Also reached right after a request is sent, so callers must not go on to save.
        return false;	//	=========================>
    }


    // ========================================================================================


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the storage request code is handled; results for any other code are ignored.
        switch (requestCode) {
            case WRITE_EXTERNAL_STORAGE_CODE:
                // An empty result array, which happens when the request is interrupted, is treated
                // as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    show_AlertDialog_edittext();	//
                }
                else {
                    Toast.makeText(this, "Permission denied to write_external_storage.", Toast.LENGTH_SHORT).show();


                }
                break;
        }
    }
    // ========================================================================================
    void show_AlertDialog_edittext()
    {
        //==============================================================================
        final EditText edittext = new EditText(this);
        //===============================================================================
        AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
        // Builds a dialog whose only input is the EditText used for the file name.
        alt_bld.setTitle("Save Data File");
        alt_bld.setMessage("File Name");  // 선택문구

        alt_bld.setIcon(android.R.drawable.ic_dialog_info);  //  아이콘 추가

        // Puts the EditText inside the dialog body, so the Confirm handler can read its text.
        alt_bld.setView(edittext);

        //=============================================================================================
        alt_bld.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
            // Runs when Confirm is pressed; the dialog closes whatever happens here.
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                //===================================================================================================

                String fileName = edittext.getText().toString().trim();
                // A name that is blank after trimming closes the dialog without writing anything.
                if (fileName == null || fileName.isEmpty())
                {    return;	// =====>
                }

                String [] fileNameSplitTab = fileName.split("\\.");

                String fileExt = fileNameSplitTab[fileNameSplitTab.length - 1];

                // the extension is always replaced by ".txt"
                fileName = getFileNameWithoutExtensionString(fileName)+".txt";

                // The file goes into a fixed folder under the external storage root, not into
                // app-private storage.
                File sdCard = Environment.getExternalStorageDirectory();
                File logDir = new File(sdCard.getAbsolutePath()+SF_FILE_FOLDER_NAME);  // 우선 폴더 경로

                // Creates the folder and any missing parents. Its boolean result is not checked;
                // if the folder cannot be made, opening the stream below throws, and the catch
                // reports it.
                logDir.mkdirs(); // 폴더만 만들기 성공~~

                // The name comes from the dialog with its last extension replaced by ".txt".
                File logFile = new File(logDir, fileName); // 파일의 이름 오타 없어야 함.

                if ( logFile.exists() == true && logFile.isFile()==true ) {
                }

                // FileOutputStream truncates an existing file of the same name, so an earlier
                // save is overwritten without asking. The stream is closed even when a write fails.
                try    (FileOutputStream Fos = new FileOutputStream(logFile)) {

                    // The whole CSV is built in memory first and encoded with the platform default
                    // charset by getBytes().
                    Fos.write( make_data_file().toString().getBytes());


                    Fos.close();
                    // Confirms the final stored name, including the added ".txt".
                    Toast.makeText(getApplicationContext(),fileName+" saved", Toast.LENGTH_SHORT).show();
                }
                catch (Exception e)
                {
                    // Any failure while opening or writing is only reported in a short toast; no
                    // partial file cleanup is done.
                    Toast.makeText(getApplicationContext(), "file save error :: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                //===================================================================================================

            }	//public void onClick(DialogInterface dialog, int whichButton)
        });	// 버튼이 눌렸어요~
        //==================================================================
        alt_bld.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
        {    @Override
        public void onClick(DialogInterface dialogInterface, int i)
        {
        }
        });

        // create() must come after all setters, since the builder's settings are applied when the
        // dialog is made.
        AlertDialog alert = alt_bld.create();   //  alert :  알림창
        alert.show();	//    화면에 표시
    }

    /**
     * Builds the CSV text: a header line, then one CRLF-terminated line per saved record. It
     * decodes each slot exactly as onCreate does, so any layout change must be made in both
     * places.
     */
    public  StringBuilder  make_data_file()
    {

        StringBuilder   strBuild  = new StringBuilder();

        int   j, TreeNoTemp,YearTemp,MonTemp,DayTemp,HourTemp,MinTemp,SecTemp;

        // Header column order matches the fields appended in ResultData below.
        strBuild.append(    "No.,Measure Date Time,Variety,Tree No,Brix,DM,G.I,Br.,Moisture" +  "\r\n");
        //==================================================================

        for (j = 0; j < BluetoothAppEng.RxSavedBrixDataCounter; j++ ) {
            // Same 64-byte slot addressing as the list; for example, record 3 starts at byte 192.
            int RecordStart=j*COMM_LENGTH_SAVED_DATA;
            byte[]   temp = new byte[4];
            float   BrixDataAver,GIfloat,Brfloat,MrdryTemp;
            float  CompAFloat,TaFloat,MoistureFloat;
            int N;
            //================================================ 1,2,3,4,5,6 // YYYY,MM,DD,HH,MM,SS // 0~100 Yr  ==> 2000~2100Y
            String DataDateTime,Fname;


            String FtypeName="Undef";
            String VarietyName;

            // Same kind-to-name mapping as the list: kinds 1..5 pick a name, and anything else
            // gives "Undef".
            int FruitKind=0xff&BluetoothAppEng.RxMeasuredData[RecordStart+0];
            if  (FruitKind >=1 && FruitKind <=5 ) FtypeName = BluetoothAppEng.FruitTypeName[FruitKind -1];
            VarietyName=FtypeName.trim();
            if  (VarietyName.equals("")) VarietyName ="Undef";

            YearTemp=2000+(0xff&BluetoothAppEng.RxMeasuredData[RecordStart+1]);
            MonTemp=(0xff&BluetoothAppEng.RxMeasuredData[RecordStart+2]);
            DayTemp=(0xff&BluetoothAppEng.RxMeasuredData[RecordStart+3]);
            HourTemp=(0xff&BluetoothAppEng.RxMeasuredData[RecordStart+4]);
            MinTemp =(0xff&BluetoothAppEng.RxMeasuredData[RecordStart+5]);
            SecTemp =(0xff&BluetoothAppEng.RxMeasuredData[RecordStart+6]);
            //=================================================15,16  tree no (little endian) ==============================
            TreeNoTemp =(    (  (0xff&BluetoothAppEng.RxMeasuredData[RecordStart+15] )   ) |   (  (0xff&BluetoothAppEng.RxMeasuredData[RecordStart+16] )) << 8 );
            //=================================================
            MrdryTemp = (0xff&BluetoothAppEng.RxMeasuredData[RecordStart+21] );

            if (TreeNoTemp <=0)    TreeNoTemp=0;	// if(또는) 보다 작습니다.
            // Tree numbers of 0 or above 999 are written as 0, just as in the list.
            if (TreeNoTemp >999)   TreeNoTemp=0;	// if(또는) 보다 큽니다.
            // =========================================28 ~31         BrixDataAver                  =======================
            for (N=0;N<4;N++) { temp[N]=BluetoothAppEng.RxMeasuredData[RecordStart+N+28];
            }

            BrixDataAver =  ByteBuffer.wrap(temp).order( ByteOrder.LITTLE_ENDIAN).getFloat();

            if (Double.isNaN(BrixDataAver) == true) BrixDataAver=0.0F;
            if (BrixDataAver < 0.0F) BrixDataAver=0.0F;
            if (BrixDataAver > 100.0F) BrixDataAver=99.9F;

            // Rewrites the shared average with the same value the list pass stored for this index.
            RxBrixData[j]= BrixDataAver;
            // =========================================32,33,34,35  xxxxx               =======================
            for (N=0;N<4;N++) { temp[N]=BluetoothAppEng.RxMeasuredData[RecordStart+N+32];
            }

            GIfloat =  ByteBuffer.wrap(temp).order( ByteOrder.LITTLE_ENDIAN).getFloat();

            if (Double.isNaN(GIfloat) == true) GIfloat=0.0F;
            if (GIfloat < 0.0F) GIfloat=0.0F;
            if (GIfloat > 10.0F) GIfloat=10.0F;

            // =========================================36,37,38,39  xxxxx               =======================
            for (N=0;N<4;N++) { temp[N]=BluetoothAppEng.RxMeasuredData[RecordStart+N+36];
            }
            CompAFloat =  ByteBuffer.wrap(temp).order( ByteOrder.LITTLE_ENDIAN).getFloat();

            if (Double.isNaN(CompAFloat) == true) CompAFloat=0.0F;
            if (CompAFloat < 0.0F) CompAFloat=0.0F;
            if (CompAFloat > 100.0F) CompAFloat=100.0F;

            // =========================================40,41,42,43  dry                 =======================
            for (N=0;N<4;N++) { temp[N]=BluetoothAppEng.RxMeasuredData[RecordStart+N+40];
            }
            MrdryTemp =  ByteBuffer.wrap(temp).order( ByteOrder.LITTLE_ENDIAN).getFloat();
            if (Double.isNaN(MrdryTemp) == true) MrdryTemp=0.0F;
            if (MrdryTemp < 0.0F) MrdryTemp=0.0F;
            if (MrdryTemp > 100.0F) MrdryTemp=99.9F;

            // =========================================44,45,46,47  moisture                 =======================
            for (N=0;N<4;N++) { temp[N]=BluetoothAppEng.RxMeasuredData[RecordStart+N+44];
            }
            MoistureFloat =  ByteBuffer.wrap(temp).order( ByteOrder.LITTLE_ENDIAN).getFloat();
            if (Double.isNaN(MoistureFloat) == true) MoistureFloat=0.0F;
            if (MoistureFloat < 0.0F) MoistureFloat=0.0F;
            if (MoistureFloat > 100.0F) MoistureFloat=99.9F;

            //=================================================48,49,50,51    GIfloat                 =======================
            for (N=0;N<4;N++) { temp[N]=BluetoothAppEng.RxMeasuredData[RecordStart+N+48];	// =====> XXX.x %
            }
            GIfloat =  ByteBuffer.wrap(temp).order( ByteOrder.LITTLE_ENDIAN).getFloat();
            if (Double.isNaN(GIfloat) == true) GIfloat=0.0F;
            if (GIfloat < 0.0F) GIfloat=0.0F;  // 최소값 = 0
            if (GIfloat > 100.0F) GIfloat=99.9F; // 한계 100.00 -> 99.9
            //=================================================52,53,54,55     CompAFloat                 =======================
            for (N=0;N<4;N++) { temp[N]=BluetoothAppEng.RxMeasuredData[RecordStart+N+52];
            }

            CompAFloat =  ByteBuffer.wrap(temp).order( ByteOrder.LITTLE_ENDIAN).getFloat();
            if (Double.isNaN(CompAFloat) == true) CompAFloat=0.0F;
            if (CompAFloat < 0.0F) CompAFloat=0.0F;  // 최소값 = 0
            if (CompAFloat > 100.0F) CompAFloat=100.0F;
            //=================================================
            for (N=0;N<4;N++) { temp[N]=BluetoothAppEng.RxMeasuredData[RecordStart+N+56];
            }
            Brfloat =  ByteBuffer.wrap(temp).order( ByteOrder.LITTLE_ENDIAN).getFloat();  // AMAGE Brix ==> Br xxx
            if (Double.isNaN(Brfloat) == true) Brfloat=0.0F;
            if (Brfloat < 0.0F) Brfloat=0.0F;  // 최소값 = 0
            if (Brfloat > 100.0F) Brfloat=99.0F; // 한계  99


            // =======================================================================================
            for (N=0;N<4;N++) { temp[N]=BluetoothAppEng.RxMeasuredData[RecordStart+N+60];	// =====> XXX.x %
            }
            TaFloat =  ByteBuffer.wrap(temp).order( ByteOrder.LITTLE_ENDIAN).getFloat();  //Ta
            if (Double.isNaN(TaFloat) == true) TaFloat=0.0F;
            if (TaFloat < 0.0F) TaFloat=0.0F;  // 최소값 = 0
            if (TaFloat > 100.0F) TaFloat=100.0F;

            //====== make_data_file =========================================================================================
            String Sr_No;

            // Unlike the list there is no padding; for example, j = 0 gives "1,".
            Sr_No = String.format("%d",(j+1))	+ ",";	//


            String TreeNoString1;

            // Each field carries its own trailing comma, so only the last value in ResultData is
            // written without one.
            DataDateTime=String.format("%04d-%02d-%02d %02d:%02d:%02d",YearTemp,MonTemp,DayTemp,HourTemp,MinTemp,SecTemp)	+ ",";	//
            Fname   = VarietyName   + ",";
            TreeNoString1    = String.format("%d",TreeNoTemp)	+ ",";	//

            String ResultData;


            // Brix, DM, G.I and Moisture get one decimal, and Br. gets none, matching the list
            // columns.
            ResultData =
                    String.format("%.1f",BrixDataAver)		+ ","+
                            String.format("%.1f",MrdryTemp)			    + ","+
                            String.format("%.1f",GIfloat)	        + ","+
                            String.format("%.0f",Brfloat)	    + ","+
                            String.format("%.1f",MoistureFloat) ;

            String OnePlotData    =  Sr_No                +
                    DataDateTime          +
                    Fname           +
                    TreeNoString1 +
                    ResultData;

            // CRLF line endings follow the header's line ending.
            strBuild.append(  OnePlotData + "\r\n");




        }	//for (j = 0; j < BluetoothAppEng.RxSavedBrixDataCounter; j++ ) {
        // Returns the builder itself; the caller converts it with toString before writing.
        return strBuild;

    }
    //==============================================================
    private static String getFileNameWithoutExtensionString(String filename)
    {


        // Stays empty if the regex call throws, so the caller then gets only ".txt".
        String filenameWithoutExtension="";

        try
        {
            // Removes the last dot and the characters after it, up to the end. "a.b.csv" gives
            // "a.b" and "name" stays unchanged. "name." is also unchanged, because at least one
            // non-dot character must follow the dot. ".hidden" becomes an empty string.
            filenameWithoutExtension = filename.replaceFirst("[.][^.]+$","");
        }


        catch (Exception e)
        {
            // Failures are only printed, and the empty default is returned.
            e.printStackTrace();


        }

        return filenameWithoutExtension;

    }

    /**
     * Applies the same last-extension removal to a File's name. It gives an empty string when the
     * file is null or does not exist on disk.
     */
    private static String getFileNameWithoutExtensionFile(File file) {

        String filenameWithoutExtension="";

        try
        {
            // The existence check touches the file system, so a path that has not been created yet
            // yields an empty name.
            if (file!=null && file.exists() ) {
                filenameWithoutExtension = file.getName().replaceFirst("[.][^.]+$","");
            }

        }

        catch (Exception e) {
            e.printStackTrace();


        }

        return filenameWithoutExtension;

    }	//     private static String getFileNameWithoutExtensionFile(File file)
    //


    public void    LanguageChangeListProcess()
    {
    }

}

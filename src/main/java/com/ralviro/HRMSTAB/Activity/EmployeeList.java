/*
 * Shows a grid of employees fetched from a web service and lets the user open one employee's info
 * screen. At start it gets a Firebase instance ID token and caches it in shared preferences. It
 * then passes the token, with company, location and device serial number, to GetDataAsync, which
 * fills arrEmployee from JSON through Gson. The toolbar SearchView filters that list by name into
 * arrEmployeeSearch. Tapping a card opens EmployeeInfo directly, or, for an entry whose id is "0",
 * asks for an employee code that GetEmpValidateAsync looks up before greeting the employee aloud
 * and opening EmployeeInfo.
 */
package com.ralviro.HRMSTAB.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralviro.HRMSTAB.Connection.ClsWebConnection;
import com.ralviro.HRMSTAB.Connection.DBConnection;
import com.ralviro.HRMSTAB.Model.EmployeeModel;
import com.ralviro.HRMSTAB.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class EmployeeList extends AppCompatActivity {
    RecyclerView rvList;
    private SearchView searchView = null;
    /**
     * Replaced by a new list object when GetDataAsync parses a response, so an adapter built
     * earlier keeps the old list; the search listener reads this field fresh on each keystroke.
     */
    ArrayList<EmployeeModel> arrEmployee;
    private SearchView.OnQueryTextListener queryTextListener;
    Toolbar toolbar;
    TextView tvToolbar, tvtoolbardetails;
    ClsWebConnection oclsWeb;
    ProgressBar progressBar;
    Button btnValidate;
    DBConnection oDbCon;
    /**
     * Filled by the Firebase success callback and sent as the first parameter of the employee list
     * request.
     */
    String newToken = "";
    MenuItem  searchItem;
    EditText ETcode;
    AlertDialog levelDialog;
    TextToSpeech t1,TTS;
    String strStatus;
    MenuItem menuNext;
    TextInputEditText etEmpCode;
    /**
     * Holds the result of a typed employee code lookup; only index 0 is read after a successful
     * lookup.
     */
    ArrayList<EmployeeModel> arrEmployeeValidate ;
    ImageView ivnodata;
    int hrs;
    private boolean isFiltered = false;
    /**
     * Reused buffer for search results, cleared on every query change before being refilled.
     */
    private ArrayList<EmployeeModel> arrEmployeeSearch = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_employee_list);
        toolbar = findViewById(R.id.aromatoolbar);
        setSupportActionBar(toolbar);

        tvtoolbardetails = findViewById(R.id.tvtoolbardetails);
        tvtoolbardetails.setText("All Employee");
        btnValidate = findViewById(R.id.btnValidate);
        oclsWeb = new ClsWebConnection();
        arrEmployee = new ArrayList<>();
        arrEmployeeValidate = new ArrayList<>();
        oDbCon = new DBConnection(getApplicationContext());
        progressBar = findViewById(R.id.progressBar);
        rvList = findViewById(R.id.rvList);
        etEmpCode=findViewById(R.id.etEmpCode);
        // larger screens show three columns
        if ( DBConnection.dblDiagonal>=6.1) {
            // For example, a diagonal of 7.0 gets three columns, while 6.0 falls to the two-column
            // branch.
            rvList.setLayoutManager(new GridLayoutManager(EmployeeList.this, 3));
        } else {
            rvList.setLayoutManager(new GridLayoutManager(EmployeeList.this, 2));

        }

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // The token request starts on a worker thread, but the listener is bound to this activity,
        // so Firebase delivers it on the main thread and drops it once the activity stops.
        new Thread(new Runnable() {
            public void run() {
                FirebaseInstanceId.getInstance().getInstanceId()
                        .addOnSuccessListener( EmployeeList.this, new OnSuccessListener<InstanceIdResult>() {
                            @Override
                            public void onSuccess(InstanceIdResult instanceIdResult) {
                                newToken = instanceIdResult.getToken();
                                Log.e("newToken", newToken);

                                // The empty-token branch falls back to the token cached under
                                // Firebase_Token, which reads as null if nothing was stored.
                                if (newToken == "") {
                                    SharedPreferences prefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);

                                    newToken = prefs.getString("Firebase_Token", null);
                                    Log.e("Token", newToken);
                                } else {
                                    SharedPreferences prefs = getApplicationContext().getSharedPreferences("MyPrefs", MODE_PRIVATE);
                                    SharedPreferences.Editor editor = prefs.edit();

                                    if (prefs.contains("Firebase_Token")) {
                                        // clear() removes every key in MyPrefs, not only the
                                        // token, before the new token is written.
                                        editor.clear();
                                    }
                                    editor.putString("Firebase_Token", newToken);
                                    // commit() writes synchronously, so the token is stored before
                                    // the list request starts.
                                    editor.commit();

                                }
                                // The list load is posted to the main thread, where AsyncTask
                                // expects to be started; without a successful token callback the
                                // list is never requested.
                                runOnUiThread(new Runnable(){
                                    public void run(){

                                        new GetDataAsync().execute(newToken);

                                    }
                                });
                            }
                        });

            }
        }).start();

    }

    /**
     * Builds a new TextToSpeech engine for each greeting; the text is spoken only from the init
     * callback, because the engine cannot speak before initialisation completes.
     */
    private void StartSpeak(final String data) {

        TTS = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // only speak once the engine initialised successfully
                if (status == TextToSpeech.SUCCESS) {
                    // To Choose language of speech
                    // Only an exact LANG_AVAILABLE result switches to English; otherwise the
                    // engine's default language is kept.
                    if(TTS.isLanguageAvailable(Locale.ENGLISH) == TextToSpeech.LANG_AVAILABLE)
                    TTS.setLanguage(Locale.ENGLISH);
                    // Pitch 1.3 is above the normal 1.0, and rate 0.7 is slower than normal
                    // speech.
                    TTS.setPitch(1.3f);
                    TTS.setSpeechRate(0.7f);
                    speakWords(data);


                }else if (TextToSpeech.ERROR == status) {
                    // Initialization failed.
                    Toast.makeText(getApplicationContext(),
                            "Sorry! Text To Speech failed...", Toast.LENGTH_LONG).show();
                }
            }
        });


    }
    private void speakWords(String speech) {
        // QUEUE_FLUSH drops anything still queued on this engine, so the newest text plays at
        // once.
        TTS.speak(speech, TextToSpeech.QUEUE_FLUSH, null);

    }
    /**
     * Inflates the search menu and wires its SearchView to this activity's searchable
     * configuration and to a live name filter.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.empsearch, menu);

        searchItem = menu.findItem(R.id.mnusearch);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        if (searchItem != null) {
            searchView = (SearchView) searchItem.getActionView();
            searchView.setMaxWidth(Integer.MAX_VALUE);

       }
        if (searchView != null) {
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
            searchView.setMaxWidth(Integer.MAX_VALUE);

                            queryTextListener = new SearchView.OnQueryTextListener() {
                                @Override
                                public boolean onQueryTextChange(String newText) {
                                    // Filtering is case-insensitive: both the query and each name
                                    // are lowercased, so the query "AN" matches any name
                                    // containing "an" anywhere.
                                    newText = newText.toLowerCase();
                                    isFiltered = true;
                                    arrEmployeeSearch.clear();
                                    if(!newText.isEmpty())
                                    {

                                        for(int i = 0; i< arrEmployee.size(); i++)
                                        {
                                              if(arrEmployee.get(i).getEMPNAME().toLowerCase().contains(newText))
                                                 arrEmployeeSearch.add(arrEmployee.get(i));
                                        }

                                        // A fresh adapter over the filtered list is set on each
                                        // keystroke, so card taps then index into the search
                                        // results.
                                        EmployeeRecyclerAdapter oAdapter = new EmployeeRecyclerAdapter(EmployeeList.this, arrEmployeeSearch);
                                        rvList.setAdapter(oAdapter);
                                        oAdapter.notifyDataSetChanged();

                                    }
                                    else
                                    {

                                        isFiltered = false;
                                        // An empty query restores an adapter over the full list.
                                        rvList.setAdapter(new EmployeeRecyclerAdapter(EmployeeList.this, arrEmployee));

                                    }


                                    return true;
                                }

                                @Override
                                public boolean onQueryTextSubmit(String query) {
                                    Log.i("onQueryTextSubmit", query);

                                    // Submitting only logs the query, because filtering already
                                    // happened while typing.
                                    return true;
                                }
                            };
                     searchView.setOnQueryTextListener(queryTextListener);
        }
        super.onCreateOptionsMenu(menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The search item is consumed here; for any other item the query listener is
            // reattached before the default handling.
            case R.id.mnusearch:
                return true;
            default:
                searchView.setOnQueryTextListener(queryTextListener);
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Loads the employee list on a background thread and hands one of "true", "nodata",
     * "nointernet" or "catch" to onPostExecute, which runs on the main thread.
     */
    private class GetDataAsync extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setIndeterminate(true);

        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Cleared first, so an empty or failed response leaves an empty list rather than
                // stale entries.
                arrEmployee.clear();
                if (ClsWebConnection.FunIsNetAvailable()) {
                    // params[0] is the Firebase token; the device serial from getSerialNumber is
                    // sent along with it.
                    String strRequest = oclsWeb.FungetUserforQR(DBConnection.strCompanyId, DBConnection.strLocationId, params[0],getSerialNumber());

                    // "[]", an empty body and "anyType{}" all count as no data.
                    if (!strRequest.equalsIgnoreCase("[]") && !strRequest.equalsIgnoreCase("") && !strRequest.equalsIgnoreCase("anyType{}")) {
                        arrEmployee.clear();
                        Gson gson = new Gson();
                        // Gson builds a new list and the field is pointed at it, rather than the
                        // cleared list being refilled.
                        arrEmployee = gson.fromJson(strRequest, new TypeToken<List<EmployeeModel>>() {
                        }.getType());

                        return "true";
                    } else {
                        return "nodata";
                    }
                } else {
                    return "nointernet";
                }

            } catch (Exception ex) {
                ex.printStackTrace();
                // Any failure, including a malformed JSON body, ends as "catch", for which
                // onPostExecute shows nothing.
                return "catch";
            }


        }

        @Override
        protected void onPostExecute(String result) {
            progressBar.setVisibility(View.GONE);

            if (result.equalsIgnoreCase("true")) {
                rvList.setAdapter(new EmployeeRecyclerAdapter(EmployeeList.this, arrEmployee));
            } else if (result.equalsIgnoreCase("nodata")) {
                // nothing is shown when the list is empty
            } else if (result.equalsIgnoreCase("nointernet")) {
                Toast.makeText(getApplicationContext(), "Internet not connected", Toast.LENGTH_SHORT).show();

            }
        }
    }

    /**
     * Looks up one employee by typed code and uses the same result strings as GetDataAsync; on
     * success it greets the employee and opens EmployeeInfo.
     */
    private class GetEmpValidateAsync extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setIndeterminate(true);

        }

        @Override
        protected String doInBackground(String... params) {
            try {

                if (ClsWebConnection.FunIsNetAvailable()) {
                    String strRequest = oclsWeb.FunGetUserQREmpDetail(DBConnection.strCompanyId,params[0]);

                    if (!strRequest.equalsIgnoreCase("[]") && !strRequest.equalsIgnoreCase("")) {
                        arrEmployeeValidate.clear();
                        Gson gson = new Gson();
                        arrEmployeeValidate = gson.fromJson(strRequest, new TypeToken<List<EmployeeModel>>() {
                        }.getType());

                        return "true";
                    } else {
                        return "nodata";
                    }
                } else {
                    return "nointernet";
                }

            } catch (Exception ex) {
                ex.printStackTrace();
                return "catch";
            }


        }

        @Override
        protected void onPostExecute(String result) {
            progressBar.setVisibility(View.GONE);

            if (result.equalsIgnoreCase("true")) {

                // greeting depends on the current hour of the day
                hrs = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                // Branches are tested in order, so a shared bound goes to the earlier one: hours 0
                // to 12 give Good Morning, 13 to 16 Good Afternoon, 17 to 20 Good Evening, and 21
                // to 23 Good Night.
                if (hrs<=12) {
                    StartSpeak("Good Morning ," + arrEmployeeValidate.get(0).getEMPNAME());
                } else if (12 <= hrs && hrs <= 16) {
                    StartSpeak("Good Afternoon ," + arrEmployeeValidate.get(0).getEMPNAME());
                } else if (16 <= hrs && hrs <= 20) {
                    StartSpeak("Good Evening ," + arrEmployeeValidate.get(0).getEMPNAME());
                } else {
                    StartSpeak("Good Night ," + arrEmployeeValidate.get(0).getEMPNAME());
                }
                // The same four extras as a card tap are passed, and the chosen id is stored in
                // the static DBConnection.strSelecteEmpID.
                Intent nextScreen = new Intent(getApplicationContext(), EmployeeInfo.class);
                nextScreen.putExtra("photoURL", arrEmployeeValidate.get(0).getIMAGEPATH());
                nextScreen.putExtra("empCode", arrEmployeeValidate.get(0).getEMPCODE());
                nextScreen.putExtra("empName", arrEmployeeValidate.get(0).getEMPNAME());
                nextScreen.putExtra("empShiftTime", arrEmployeeValidate.get(0).getSHIFTTIME());
                DBConnection.strSelecteEmpID=String.valueOf(arrEmployeeValidate.get(0).getEMPID());
                startActivity(nextScreen);
                // finish() takes the list off the back stack once EmployeeInfo has been started.
                finish();

            } else if (result.equalsIgnoreCase("nodata")) {

                Toast.makeText(getApplicationContext(), "Enter a Valid Employee Code", Toast.LENGTH_SHORT).show();

            } else if (result.equalsIgnoreCase("nointernet")) {
                Toast.makeText(getApplicationContext(), "Internet not connected", Toast.LENGTH_SHORT).show();

            } else if (result.equalsIgnoreCase("catch")) {
                Toast.makeText(getApplicationContext(), "Something went wrong. Please try again", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Binds one card per EmployeeModel; its own arrEmployee field shadows the activity's, so each
     * adapter keeps the list it was built with, whether full or filtered.
     */
    public class EmployeeRecyclerAdapter extends RecyclerView.Adapter<EmployeeRecyclerAdapter.EmployeeRecyclerViewHolder> {
        Context context;
        LayoutInflater inflater;
        ArrayList<EmployeeModel> arrEmployee,arrEmployeeURL;


        public EmployeeRecyclerAdapter(Context context, ArrayList<EmployeeModel> arrEmployee) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.arrEmployee = arrEmployee;

        }

        @Override
        public EmployeeRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.rowemp, parent, false);
            return new EmployeeRecyclerViewHolder(view);

        }

        @Override
        public void onBindViewHolder(EmployeeRecyclerViewHolder holder, int position) {
            // The scale animation runs on every bind, so recycled cards animate again while
            // scrolling.
            setCellAnimation(holder.itemView, position);
             if(arrEmployee.get(position).getIMAGEPATH() !=null) {
                 // Backslashes in the stored path become forward slashes, so photos\emp1.jpg loads
                 // as photos/emp1.jpg; a failed load shows default_profile.
                 Glide.with(context).load(arrEmployee.get(position).getIMAGEPATH().replace("\\", "/")).error( R.drawable.default_profile).into(holder.ivEmpImage);

             }
            holder.tvEmpName.setText(arrEmployee.get(position).getEMPNAME().toString());


        }

        @Override
        public int getItemCount() {
            return arrEmployee.size();
        }


        public class EmployeeRecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView tvEmpName;
            CircleImageView ivEmpImage;

            public EmployeeRecyclerViewHolder(View itemView) {
                super(itemView);
                // The holder is the click listener for the whole card.
                itemView.setOnClickListener(this);
                tvEmpName = itemView.findViewById(R.id.tvEmpName);
                ivEmpImage=itemView.findViewById(R.id.ivEmpImage);
            }

            @Override
            public void onClick(View view) {
                // an entry with id "0" asks for the employee code instead
                if(arrEmployee.get(getLayoutPosition()).getEMPID().toString().equalsIgnoreCase("0"))
                    checkQRCode();
                 else {
                    // getLayoutPosition indexes this adapter's list, so while a search is active
                    // it picks from the search results.
                    Intent nextScreen = new Intent(getApplicationContext(), EmployeeInfo.class);
                    nextScreen.putExtra("photoURL", arrEmployee.get(getLayoutPosition()).getIMAGEPATH());
                    nextScreen.putExtra("empCode", arrEmployee.get(getLayoutPosition()).getEMPCODE());
                    nextScreen.putExtra("empName", arrEmployee.get(getLayoutPosition()).getEMPNAME());
                    nextScreen.putExtra("empShiftTime", arrEmployee.get(getLayoutPosition()).getSHIFTTIME());
                    DBConnection.strSelecteEmpID=String.valueOf(arrEmployee.get(getLayoutPosition()).getEMPID());
                    // This screen is finished, and EmployeeInfo slides in from the right while the
                    // outgoing content stays in place.
                    finish();
                    startActivity(nextScreen);
                    overridePendingTransition(R.anim.slide_from_right, R.anim.stay);
                }

            }
        }
    }
    /**
     * Scales a card from zero to full size around its centre; the duration is random from 0 to 999
     * ms, so the cards on one screen appear at different speeds.
     */
    private void setCellAnimation(View viewToAnimate, int position)
    {
        ScaleAnimation anim = new ScaleAnimation(
                0.0f, 1.0f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        );
        anim.setDuration(new Random().nextInt(1000 )        );
        viewToAnimate.startAnimation(anim);

    }
    /**
     * Calls the hidden android.os.SystemProperties.get by reflection, trying sys.serialnumber and
     * then ril.serialnumber. The second argument is what comes back when a property is unset, so
     * "Error" marks a miss. If both miss, Build.SERIAL is used, and any reflection failure gives
     * an empty string.
     */
    private String getSerialNumber() {
        String serial = null;

        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class , String.class );

            serial = (String) get.invoke(c, "sys.serialnumber", "Error");
            if ( serial.equals( "Error")) {
                serial = (String) get.invoke(c, "ril.serialnumber", "Error");
            }
            if ( !serial.equalsIgnoreCase( "Error" ) ) {
                return serial;
            }
            else {
                return Build.SERIAL;
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";

    }

    /**
     * Any key press opens the exit dialog. Back then stops there, so the dialog decides; other
     * keys go on to the default key handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        showDialogforExit(EmployeeList.this);
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
    /**
     * Opens a dialog that asks for an employee code; ETcode is kept in a field so the Next handler
     * can read it.
     */
    private  void checkQRCode()  {

        final Dialog codeDialog = new Dialog(EmployeeList.this);
        codeDialog.setContentView(R.layout.rowstaticemp);
        codeDialog.setTitle("Enter QR Code");
        ETcode =  codeDialog.findViewById(R.id.ETCode);
       Button  btnNext=  codeDialog.findViewById(R.id.btnNext);
       codeDialog.show();

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String code= ETcode.getText().toString();
                // Blank or whitespace-only input only shows a toast; otherwise the untrimmed code
                // goes to GetEmpValidateAsync.
                if (ETcode.getText().toString().trim().isEmpty())
                    Toast.makeText(getApplicationContext(), "Please Enter Employee Code", Toast.LENGTH_SHORT).show();
                else {
                    new GetEmpValidateAsync().execute(code);

                }
           // The dialog closes in both cases, so after a blank entry the card must be tapped
           // again.
           codeDialog.dismiss();

            }
        });

    }
    /**
     * Shows a custom dialog that cannot be cancelled, so only its two frames close it; the
     * transparent window background lets the layout's own shape show.
     */
    public void showDialogforExit(final AppCompatActivity context) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable( android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.customalert);
       FrameLayout frmNo = dialog.findViewById(R.id.frmNo);
        TextView tvTitle = dialog.findViewById(R.id.tVTitle);
        TextView tvMsg = dialog.findViewById(R.id.tvMessage);
        tvTitle.setText("Application Exit");
        tvMsg.setText("Do you want to really exit this application ?");
        frmNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping frmNo ends the whole app process at once.
                android.os.Process.killProcess(android.os.Process.myPid());
               dialog.dismiss();

            }
        });
        FrameLayout frmBack = dialog.findViewById(R.id.frmOk);
        frmBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // frmOk only closes the dialog and leaves the list screen as it was.
              dialog.cancel();
            }
        });
        dialog.show();
    }
}

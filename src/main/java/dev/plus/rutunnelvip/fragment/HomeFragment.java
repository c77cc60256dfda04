package dev.plus.rutunnelvip.fragment;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.net.VpnService;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.design.internal.BaseLineLayouts;
import android.support.design.internal.TextScales;
import android.support.design.internal.b;
import android.support.design.internal.u159;
import android.text.Html;
import android.text.method.PasswordTransformationMethod;
import android.text.method.SingleLineTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import dev.plus.rutunnelvip.JxApplication;
import dev.plus.rutunnelvip.R;
import dev.plus.rutunnelvip.activity.AccountDialog;
import dev.plus.rutunnelvip.activity.HttpHandler;
import dev.plus.rutunnelvip.activity.MainActivity;
import dev.plus.rutunnelvip.activity.StoredData;
import dev.plus.rutunnelvip.core.JxGenerator;
import dev.plus.rutunnelvip.core.JxTunnelService;
import dev.plus.rutunnelvip.core.JxVPNClientBase;
import dev.plus.rutunnelvip.core.JxVPNService;
import dev.plus.rutunnelvip.core.ProxyList;
import dev.plus.rutunnelvip.utils.PasswordUtil;
import dev.plus.rutunnelvip.utils.PrefUtil;
import dev.plus.rutunnelvip.utils.SpinUtil;
import dev.plus.rutunnelvip.utils.Utils;
import dev.plus.rutunnelvip.view.styles.MaterialStyles;
import dev.plus.rutunnelvip.view.styles.SwitchButton;
import dev.plus.rutunnelvip.view.styles.f;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Semaphore;

import me.wangyuwei.flipshare.FlipShareView;
import me.wangyuwei.flipshare.ShareItem;

import net.openvpn.ovpn3.ClientAPI_ConnectionInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends JxVPNClientBase implements View.OnClickListener, View.OnTouchListener, AdapterView.OnItemSelectedListener, TextView.OnEditorActionListener {
    private static final String TAG = "OpenVPNClient";
    public static final boolean RETAIN_AUTH = false;
    private ArrayAdapter<String> mServersAdapter;
    private ArrayAdapter<String> mNetworksAdapter;
    private ArrayList<String> mServerNames;
    private ArrayList<String> mServerIPs;
    private ArrayList<String> mMsg;
    private ArrayList<String> mNetworkNames;
    private ArrayList<String> mInfo;
    private ArrayList<String> mFrontQ;
    private ArrayList<String> mBackQ;
    private ArrayList<String> mProxyPort;
    private ArrayList<String> mRemote;
    private ArrayList<String> mCerts;
    private ArrayList<String> mPayload;
    private ArrayList<String> mUseCustom;
    private ArrayList<String> mCustomProxy;
    private ArrayList<String> mSni;
    private ArrayList<String> mDirect;
    private ArrayList<String> mTorrent;
    private View mView;
    private View post_import_help_blurb;
    private View profile_group;
    private View server_group;
    private View username_group;
    private View password_group;
    private View pk_password_group;
    private View cr_group;
    private View custom_txt;
    private View conn_details_group;
    private Spinner profile_spin;
    private Spinner server_spin;
    private TextView challenge_view;
    private EditText username_edit;
    private EditText password_edit;
    private EditText pk_password_edit;
    private EditText response_edit;
    private EditText certA;
    private EditText certB;
    TextView Tunnel_type;
    private ScrollView main_scroll_view;
    private TextView status_view;
    private Button connect_button;
    private Button disconnect_button;
    private TextView details_more_less;
    private View options_group;
    private View duration_group;
    private View stats_group;
    private View stats_expansion_group;
    private View info_group;
    private TextView last_pkt_recv_view;
    private TextView duration_view;
    private TextView bytes_in_view;
    private TextView bytes_out_view;
    private RadioButton DIRECT;
    private RadioButton INJECT;
    private RadioButton SSL;
    private SwitchButton Custom;
    private boolean last_active = false;
    private TextView CustomP;
    private TextView RemainingDays;
    private CheckBox password_save_checkbox;
    private CheckBox pk_password_save_checkbox;
    private EditText sigValue;
    public static Context context;
    private static Spinner mSPNetworks;
    private static Spinner mSPServers;
    private TextView value;
    private TextView DebugConfig;
    private String autostart_profile_name;
    private TextView[] textviews;
    private View[] textgroups;
    private Spinner proxy_spin;
    private SharedPreferences sp;
    private PrefUtil prefs;
    private FinishOnConnect finish_on_connect = FinishOnConnect.DISABLED;
    private PasswordUtil pwds;
    private final static int UIF_PROFILE_SETTING_FROM_SPINNER = (1 << 18);
    private final static int UIF_REFLECTED = (1 << 17);
    private final static int UIF_RESET = (1 << 16);
    private final static boolean UI_OVERLOADED = false;
    private int startup_state = 0;
    private static final int S_BIND_CALLED = (1 << 0);
    private static final int S_ONSTART_CALLED = (1 << 1);
    private Handler stats_timer_handler = new Handler();
    private boolean stop_service_on_client_exit = false;
    private Handler ui_reset_timer_handler = new Handler();
    private Runnable ui_reset_timer_task = new Runnable() {
        @Override
        public void run() {
            if (!is_active())
                ui_setup(false, UIF_RESET, null);
        }
    };
    private Handler vHandler = new Handler();
    private Runnable stats_timer_task = new Runnable() {
        @Override
        public void run() {
            jxAntiTorrent();
            show_stats();
            schedule_stats();
        }
    };
    private enum ProfileSource {
        UNDEF, SERVICE, PRIORITY, PREFERENCES, SPINNER, LIST0
    }
    private enum FinishOnConnect {
        DISABLED,
        ENABLED,
        ENABLED_ACROSS_ONSTART
    }
    private static final int REQUEST_VPN_ACTOR_RIGHTS = 1;
    private static final int REQUEST_IMPORT_PROFILE = 2;
    private static final int REQUEST_IMPORT_PKCS12 = 3;
    DecimalFormat df = new DecimalFormat("#.##");
    protected List<Long> uList;
    protected List<Long> dList;
    private Thread m_background;
    private boolean isRunning;
    private ImageView mBtnRightTop;
    private Button save;
    private Thread dataUpdate;
    ArrayList<String> StringArray = new ArrayList<String>();
    private ArrayList<Entry> e1;
    private ArrayList<Entry> e2;
    private SeekBar mSeekBarY;
    private SeekBar mSeekBarX;
    LineChart mChart;
    protected ArrayList<Float> mDownload;
    protected ArrayList<Float> mUpload;


    @Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setRetainInstance(true);
        Activity a = getActivity();
		Log.d(TAG, String.format("CLI: onCreate intent=%s", a.getIntent().toString()));
        sp = MainActivity.sp;
		prefs = new PrefUtil(sp);
		pwds = new PasswordUtil(sp);
        init_default_preferences(prefs);
        setHasOptionsMenu(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_home, container, false);
        value = mView.findViewById(R.id.txt);
        value.setVisibility(View.GONE);
        sigValue = mView.findViewById(R.id.mainEditText1);
        sigValue.setVisibility(View.GONE);

        load_ui_elements();
        doBindService();
        warn_app_expiration(prefs);

        try {
            String fingerPrint = Build.FINGERPRINT;
            String deviceInfo = fingerPrint + Build.DEVICE + Build.MODEL + Build.BRAND
                    + Build.PRODUCT + Build.MANUFACTURER + Build.HARDWARE;
            deviceInfo = deviceInfo.toLowerCase();
            if (deviceInfo.contains("generic") || deviceInfo.contains("unknown")
                    || deviceInfo.contains("emulator") || deviceInfo.contains("sdk")
                    || deviceInfo.contains("genymotion") || deviceInfo.contains("x86")
                    || deviceInfo.contains("goldfish") || deviceInfo.contains("test-keys")
                    || deviceInfo.contains("vmos"))
                mRestart(getActivity());
        } catch (Exception e) {
        }

        mSPNetworks = mView.findViewById(R.id.mSpoof);
        mSPServers = mView.findViewById(R.id.mServer);
        DebugConfig = mView.findViewById(R.id.debugConfig);

        certA = mView.findViewById(R.id.certA);
        certB = mView.findViewById(R.id.certB);
        try {
            loadCertA(this.getResources().getAssets().open("certA.jx"));
            loadCertB(this.getResources().getAssets().open("certB.jx"));
        } catch (Exception e) {
        }

        TextView buildVersion = mView.findViewById(R.id.buildVersion);
        buildVersion.setText(JxApplication.getAppVersion());
        ImageView account = mView.findViewById(R.id.account_login);
        account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToActivity(AccountDialog.class);
            }
        });

        mBtnRightTop = mView.findViewById(R.id.btn_right_top);

		mBtnRightTop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int[] titleColor = {
						0xFFFFFFFF,
						0xFFFFFFFF,
						0xFFFFFFFF};
				int[] backgroundColor = {
						0xFF4999F0,
						0xFFD9392D,
						0xFF57708A};
				int[] icon = {
						R.drawable.check_updates,
						R.drawable.error,
						R.drawable.ic_delete_forever};
				List<ShareItem> list = new ArrayList<>();
				list.add(new ShareItem("Updates",titleColor[0], backgroundColor[0],
						BitmapFactory.decodeResource(getResources(),icon[0])));
				list.add(new ShareItem("Exit",titleColor[1],backgroundColor[1],
						BitmapFactory.decodeResource(getResources(),icon[1])));
				list.add(new ShareItem("Clear Data",titleColor[2],backgroundColor[2],
						BitmapFactory.decodeResource(getResources(),icon[2])));
				int flag = 1;
				int color = 0x60000000;
				FlipShareView flipShareView =new FlipShareView.Builder(getActivity(),mBtnRightTop)
						.addItem(list.get(0))
						.addItem(list.get(1))
						.addItem(list.get(2))
						.setAnimType(flag)
						.setBackgroundColor(color)
						.create();
				flipShareView
						.setOnFlipClickListener(new FlipShareView.OnFlipClickListener() {
							@Override
							public void onItemClick(int pos) {
								switch (pos) {
									case 0:
										manualUpdate();
										new accInfo(getActivity()).execute();
										Toast.makeText(getActivity(), "Checking Updates", Toast.LENGTH_SHORT).show();
										break;
									case 1:
										quiter();
										break;
									case 2:
										AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
										builder.setTitle("Clear Setting/data");
										builder.setIcon(R.drawable.ic_launcher);
										builder.setMessage("Are you sure you want to reset all the data?")
												.setCancelable(true)
												.setPositiveButton("Yes",
														new DialogInterface.OnClickListener() {
															@Override
															public void onClick(DialogInterface dialog, int id) {
																ClearData();
																mRestart(getActivity());
															}
														})
												.setNegativeButton("No",
														new DialogInterface.OnClickListener() {
															public void onClick(DialogInterface dialog, int id) {
																dialog.cancel();
															}
														});
										AlertDialog alertDialog = builder.create();
										alertDialog.show();
										break;
								}
							}


							@Override
							public void dismiss() {

							}
						});
			}
		});

		save = mView.findViewById(R.id.saveAll);
		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				sp.edit().putString("configA", certA.getText().toString()).commit();
				sp.edit().putString("configB", certB.getText().toString()).commit();
			}
		});

		mChart = mView.findViewById(R.id.JxChart);
        setRetainInstance(true);
        mDownload = new ArrayList<Float>();
        mUpload = new ArrayList<Float>();
        setGraph();
		liveData();

		Tunnel_type = mView.findViewById(R.id.tunnel_type);
		CustomP = mView.findViewById(R.id.CustomPayGen);
		CustomP.setText("Custom Settings Tap Here");
		CustomP.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				doCustomPayload();
				CustomX();

			}
		});

		Custom = mView.findViewById(R.id.xCustom);
		Custom.setChecked(JxApplication.getCustom());
		Custom.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(SwitchButton switchButton, boolean ischeck) {
				JxApplication.setCustom(Custom.isChecked());
				if (ischeck) {
					CustomX();
					INJECT.setChecked(true);
					DIRECT.setChecked(false);
					SSL.setChecked(false);
					JxApplication.setSniHost(JxApplication.getGenPayload());
					DIRECT.setEnabled(true);
					INJECT.setEnabled(true);
					SSL.setEnabled(true);
					mSPNetworks.setVisibility(View.GONE);
					custom_txt.setVisibility(View.VISIBLE);
					doCustomPayload();
				} else {
					Parser();
					saveConfig();
					DIRECT.setChecked(true);
					INJECT.setChecked(false);
					SSL.setChecked(false);
					JxApplication.setSniHost(BaseLineLayouts.x(mSni.get(mSPNetworks.getSelectedItemPosition()).toString()));
					mSPNetworks.setVisibility(View.VISIBLE);
					custom_txt.setVisibility(View.GONE);
				}
			}
		});

        mServerNames = new ArrayList<String>();
        mServerIPs = new ArrayList<String>();
        mRemote = new ArrayList<String>();
        mProxyPort = new ArrayList<String>();
        mInfo = new ArrayList<String>();
        mFrontQ = new ArrayList<String>();
        mBackQ = new ArrayList<String>();
        mTorrent = new ArrayList<String>();
        mCerts = new ArrayList<String>();
        mMsg = new ArrayList<String>();
        mCustomProxy = new ArrayList<String>();
        mUseCustom = new ArrayList<String>();
        mSni = new ArrayList<String>();
        mDirect = new ArrayList<String>();
        mNetworkNames = new ArrayList<String>();
        mPayload = new ArrayList<String>();

        try {
            parseConfig();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            copyDefaultConfig();
        }

        mServersAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, mServerNames);
        mServersAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        SpinServerAdapter serverAdapter = new SpinServerAdapter(getActivity(), mServerNames);
        mSPServers.setAdapter(serverAdapter);
        mSPServers.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				spinnerClick();
                SharedPreferences mSPServerPosition = getActivity().getSharedPreferences("SERVERS", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = mSPServerPosition.edit();
                editor.putInt("VALUE_SERVER", mSPServers.getSelectedItemPosition());
                editor.commit();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        mNetworksAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, mNetworkNames);
        mNetworksAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        SpinNetworkAdapter networkAdapter = new SpinNetworkAdapter(getActivity(), mNetworkNames);
        mSPNetworks.setAdapter(networkAdapter);
        mSPNetworks.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				spinnerClick();
                SharedPreferences mSPNetworkPosition = getActivity().getSharedPreferences("NETWORK", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = mSPNetworkPosition.edit();
                editor.putInt("VALUE_NETWORK", mSPNetworks.getSelectedItemPosition());
                editor.commit();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        Button jxdbg = mView.findViewById(R.id.jxdbg);
        jxdbg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                debug();
            }
        });

        loadApp();
        verifyApp1();
        verifyApp2();
        verifyApp3();
        verifyApp4();
        verifyApp5();
        verifyApp6();
        verifyApp7();
        verifyApp8();
        return mView;
    }

    // Restarts the app when the package name or the app label differ from the expected ones.
	protected void loadApp(){
        String pckgname =  getActivity().getPackageName();
        final String applicationName = getActivity().getApplicationInfo().loadLabel(getActivity().getPackageManager()).toString();

        if (!pckgname.equals(b.b(u159.p))){
            MaterialStyles.a.restart();
        }

        if (!applicationName.equals(b.b(u159.a))){
            MaterialStyles.a.restart();
        }

    }

    protected void verifyApp1(){
        String pckgname =  getActivity().getPackageName();
        final String applicationName = getActivity().getApplicationInfo().loadLabel(getActivity().getPackageManager()).toString();

        if (!pckgname.equals(b.b(u159.p))){
            MaterialStyles.a.restart();
        }

        if (!applicationName.equals(b.b(u159.a))){
            MaterialStyles.a.restart();
        }

    }

    protected void verifyApp2(){
        String pckgname =  getActivity().getPackageName();
        final String applicationName = getActivity().getApplicationInfo().loadLabel(getActivity().getPackageManager()).toString();

        if (!pckgname.equals(b.b(u159.p))){
            MaterialStyles.a.restart();
        }

        if (!applicationName.equals(b.b(u159.a))){
            MaterialStyles.a.restart();
        }
    }

    protected void verifyApp3(){
        String pckgname =  getActivity().getPackageName();
        final String applicationName = getActivity().getApplicationInfo().loadLabel(getActivity().getPackageManager()).toString();

        if (!pckgname.equals(b.b(u159.p))){
            MaterialStyles.a.restart();
        }

        if (!applicationName.equals(b.b(u159.a))){
            MaterialStyles.a.restart();
        }

    }

    protected void verifyApp4(){
        String pckgname =  getActivity().getPackageName();
        final String applicationName = getActivity().getApplicationInfo().loadLabel(getActivity().getPackageManager()).toString();

        if (!pckgname.equals(b.b(u159.p))){
            MaterialStyles.a.restart();
        }

        if (!applicationName.equals(b.b(u159.a))){
            MaterialStyles.a.restart();
        }

    }

    protected void verifyApp5(){
        String pckgname =  getActivity().getPackageName();
        final String applicationName = getActivity().getApplicationInfo().loadLabel(getActivity().getPackageManager()).toString();

        if (!pckgname.equals(b.b(u159.p))){
            MaterialStyles.a.restart();
        }

        if (!applicationName.equals(b.b(u159.a))){
            MaterialStyles.a.restart();
        }

    }

    protected void verifyApp6(){
        String pckgname =  getActivity().getPackageName();
        final String applicationName = getActivity().getApplicationInfo().loadLabel(getActivity().getPackageManager()).toString();

        if (!pckgname.equals(b.b(u159.p))){
            MaterialStyles.a.restart();
        }

        if (!applicationName.equals(b.b(u159.a))){
            MaterialStyles.a.restart();
        }

    }

    protected void verifyApp7(){
        String pckgname =  getActivity().getPackageName();
        final String applicationName = getActivity().getApplicationInfo().loadLabel(getActivity().getPackageManager()).toString();

        if (!pckgname.equals(b.b(u159.p))){
            MaterialStyles.a.restart();
        }

        if (!applicationName.equals(b.b(u159.a))){
            MaterialStyles.a.restart();
        }

    }

    protected void verifyApp8(){
        String pckgname =  getActivity().getPackageName();
        final String applicationName = getActivity().getApplicationInfo().loadLabel(getActivity().getPackageManager()).toString();

        if (!pckgname.equals(b.b(u159.p))){
            MaterialStyles.a.restart();
        }

        if (!applicationName.equals(b.b(u159.a))){
            MaterialStyles.a.restart();
        }

    }

    private void ClearData(){
        try {
            if (Build.VERSION_CODES.KITKAT <= Build.VERSION.SDK_INT) {
                ((ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE)).clearApplicationUserData();
                Toast.makeText(getActivity().getApplicationContext(), "Reset all data!", Toast.LENGTH_LONG).show();
            } else {
                String packageName = getActivity().getApplicationContext().getPackageName();
                Runtime runtime = Runtime.getRuntime();
                runtime.exec("pm clear " + packageName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	
	private void loadCertA(InputStream in) throws Exception {
        byte[] buffer = new byte[in.available()];
        in.read(buffer);
        String cert = new String(buffer);
        certA.setText(sp.getString("configA", cert));
    }

    private void loadCertB(InputStream in) throws Exception {
        byte[] buffer = new byte[in.available()];
        in.read(buffer);
        String cert = new String(buffer);
        certB.setText(sp.getString("configB", cert));
    }

    public void debug() {
        DebugConfig.setText("hehehe");
    }
	
	public class SpinNetworkAdapter extends BaseAdapter implements SpinnerAdapter {
        private final Context activity;
        private ArrayList<String> network_item;

        public SpinNetworkAdapter(Context context, ArrayList<String> network_item) {
            this.network_item = network_item;
            activity = context;
        }

        public int getCount() {
            return network_item.size();
        }

        public String getItem(int i) {
            return network_item.get(i);
        }

        public View getView(int i, View view, ViewGroup viewGroup) {
            configSave();
            methodTweaks();
            return getCustomView(i, view, viewGroup);
        }

        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        public View getCustomView(int position, View convertView, ViewGroup parent) {
            String network = network_item.get(position);
            String Info = mInfo.get(position);

            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.network_items, parent, false);

            TextView network_txt = convertView.findViewById(R.id.network_textview);
            ImageView network_img = convertView.findViewById(R.id.network_icon);
            TextView network_hid = convertView.findViewById(R.id.networks);

            if (network_item.get(mSPNetworks.getSelectedItemPosition()).contains("SNI/WSS + INJECT")) {
                JxApplication.setSTC(true);
            } else {
                JxApplication.setSTC(false);
            }
			mSPNetworks.setVisibility(View.VISIBLE);
            custom_txt.setVisibility(View.GONE);
            JxApplication.setInfo(mInfo.get(mSPNetworks.getSelectedItemPosition()).toString());
            network_txt.setText(network);
            network_img.setImageResource(android.R.drawable.ic_menu_view);
            if (network.contains("GTM")) {
                network_img.setImageResource(R.drawable.gtm);
                network_hid.setText(Info);
            } else if (network.contains("SUN")) {
                network_img.setImageResource(R.drawable.sun);
                network_hid.setText(Info);
            } else if (network.contains("TNT")) {
                network_img.setImageResource(R.drawable.tnt);
                network_hid.setText(Info);
            } else if (network.contains("Smart")) {
                network_img.setImageResource(R.drawable.smart);
                network_hid.setText(Info);
            } else if (network.contains("Globe")) {
                network_img.setImageResource(R.drawable.globe);
                network_hid.setText(Info);
            } else if (network.contains("Tweak")) {
                network_img.setImageResource(R.drawable.tweaks);
                network_hid.setText(Info);
            } else if (network.contains("TM")) {
                network_img.setImageResource(R.drawable.tmsim);
                network_hid.setText(Info);
            } else if (network.contains("Sun")) {
                network_img.setImageResource(R.drawable.sun);
                network_hid.setText(Info);
            } else if (network.contains("AIO")) {
                SSL.setEnabled(true);
                INJECT.setEnabled(true);
                DIRECT.setEnabled(true);
            } else if (network.contains("Etisalat")) {
                network_img.setImageResource(R.drawable.etisalat);
                network_hid.setText(Info);
            } else if (network.contains("Du")) {
                network_img.setImageResource(R.drawable.du);
                network_hid.setText(Info);
            } else if (network.contains("Global")) {
                network_img.setImageResource(R.drawable.global);
                network_hid.setText(Info);
            } else if (network.contains("WIFI")) {
                network_img.setImageResource(R.drawable.wifi);
                network_hid.setText(Info);
            } else if (network.contains("Ooredoo")) {
                network_img.setImageResource(R.drawable.ooredoo);
                network_hid.setText(Info);
            } else if (network.contains("Twitter")) {
                network_img.setImageResource(R.drawable.ic_launcher);
                network_hid.setText(Info);
            }  else if (network.contains("SoundCloud")) {
                network_img.setImageResource(R.drawable.ic_launcher);
                network_hid.setText(Info);
            } else if (network.contains("Social")) {
                network_img.setImageResource(R.drawable.ic_launcher);
                network_hid.setText(Info);
            } else if (network.contains("Airtel")) {
                network_img.setImageResource(R.drawable.airtel2);
                network_hid.setText(Info);
            } else if (network.contains("Bangladesh")) {
                network_img.setImageResource(R.drawable.ic_launcher);
                network_hid.setText(Info);
            } else if (network.contains("mobily")) {
                network_img.setImageResource(R.drawable.mobily2);
                network_hid.setText(Info);
            } else if (network.contains("STC")) {
                network_img.setImageResource(R.drawable.stc2);
                network_hid.setText(Info);
            } else if (network.contains("Mobily")) {
                network_img.setImageResource(R.drawable.mobily2);
                network_hid.setText(Info);
            } else if (network.contains("Zain")) {
                network_img.setImageResource(R.drawable.zain2);
                network_hid.setText(Info);
            } else if (network.contains("Netflix")) {
                network_img.setImageResource(R.drawable.ic_launcher);
                network_hid.setText(Info);
            } else if (network.contains("Vivobee")) {
                network_img.setImageResource(R.drawable.vivo);
                network_hid.setText(Info);
            } else if (network.contains("Vodafone")) {
                network_img.setImageResource(R.drawable.vodaphone2);
                network_hid.setText(Info);
            } else if (network.contains("YT")) {
                network_img.setImageResource(R.drawable.ic_launcher);
                network_hid.setText(Info);
            }  else if (network.contains("Youtube")) {
                network_img.setImageResource(R.drawable.ic_launcher);
                network_hid.setText(Info);
            } else if (network.contains("Malaysia")) {
                network_img.setImageResource(R.drawable.ic_launcher);
                network_hid.setText(Info);
            } else if (network.contains("zain")) {
                network_img.setImageResource(R.drawable.zain2);
                network_hid.setText(Info);
            } else if (network.contains("Lebara")) {
                network_img.setImageResource(R.drawable.lebara);
                network_hid.setText(Info);
            } else if (network.contains("Progresif")) {
                network_img.setImageResource(R.drawable.progresif);
                network_hid.setText(Info);
            } else if (network.contains("Dhiraagu")) {
                network_img.setImageResource(R.drawable.dhiraagu);
                network_hid.setText(Info);
            } else {
                network_img.setImageResource(R.drawable.ic_launcher);
                network_hid.setText(Info);
            }

            return convertView;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }
    }
	
	private void spinnerClick() {
        if (mCerts.get(mSPServers.getSelectedItemPosition()).equals("true")) {
            sp.edit().putString("CertData", certA.getText().toString()).commit();
        }
        if (mCerts.get(mSPServers.getSelectedItemPosition()).equals("false")) {
            sp.edit().putString("CertData", certB.getText().toString()).commit();
        }
		
        if (Custom.isChecked()) {
            CustomX();
        } else {
            if (JxApplication.getHttpTcpMode() || JxApplication.getDirectMode() || JxApplication.getSslTlsMode()) {
                Parser();
				saveConfig();
            } else {
				defConfig();
                Parser();
				saveConfig();
            }
        }

        if (!JxApplication.getAuto()) {
            JxApplication.setMainServer(mRemote.get(mSPServers.getSelectedItemPosition()).toString());
            JxApplication.setMainServerName(mServerNames.get(mSPServers.getSelectedItemPosition()).toString());
        }
    }
	
	private void configSave() {
		portParse();
        if (Custom.isChecked()) {
            CustomX();
        } else {
            if (JxApplication.getHttpTcpMode() || JxApplication.getDirectMode() || JxApplication.getSslTlsMode()) {
                Parser();
				saveConfig();
				
            } else {
				defConfig();
                Parser();
				saveConfig();				
            }
        }
    }

    void quiter() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("Do you want to minimize or exit?");
        builder.setPositiveButton("EXIT", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR) {
                    Semaphore semaphore = new Semaphore(0, true);
                    semaphore.release();
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                } else {
                    getActivity().finishAffinity();
                    System.exit(0);
                }
            }
        });

        builder.setNegativeButton("MINIMIZE", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent i2 = new Intent(Intent.ACTION_MAIN);
                i2.addCategory(Intent.CATEGORY_HOME);
                i2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i2);
            }
        });

        builder.setNeutralButton("CANCEL", null);
        builder.show();
    }
	
	private void portParse() {
        try {
            String content = Utils.readFile(getActivity(), "config.json");
            JSONObject jObj = new JSONObject(content);
            String mTCP = jObj.getString("OpenVpnTCP");
            String mUDP = jObj.getString("OpenVpnUDP");
            String mSSL = jObj.getString("OpenVpnSSLPort");
			String mAdd = jObj.getString("OpenVpnAddLine");
			String mCustomPort = jObj.getString("OpenVpnCustomPort");

            try {
				JxApplication.setPortSquid(mProxyPort.get(mSPNetworks.getSelectedItemPosition()).toString());
			} catch(Exception e){
				mSPServers.setSelection(0);
				mSPNetworks.setSelection(0);
			}
			JxApplication.setOvpnPortTCP(mTCP);
			JxApplication.setOvpnPortUDP(mUDP);
			JxApplication.setOvpnSslPort(mSSL);
            JxApplication.setOvpnAddLine(mAdd);
			JxApplication.setOvpnCustomPort(mCustomPort);
        } catch (JSONException e) {
            Log.e(TAG, "parse json error");
        }
    }
	
	public String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    private String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    // Hardware ID
    public static String getHWID() {
        String hardwareInfo = "";
        hardwareInfo = (Build.SERIAL).concat(Integer.toString(Build.BOARD.length() % 5));
        hardwareInfo = hardwareInfo.concat(Integer.toString(Build.BRAND.length() % 5));
        hardwareInfo = hardwareInfo.concat(Integer.toString(Build.DEVICE.length() % 5));
        hardwareInfo = hardwareInfo.concat(Integer.toString(Build.MANUFACTURER.length() % 5));
        hardwareInfo = hardwareInfo.concat(Integer.toString(Build.MODEL.length() % 5));
        hardwareInfo = hardwareInfo.concat(Integer.toString(Build.PRODUCT.length() % 5));
        hardwareInfo = hardwareInfo.concat(Build.HARDWARE);

		return HomeFragment.md5(hardwareInfo).toUpperCase(Locale.getDefault());
    }

    public final static String md5(final String s) {
        final String MD5 = "MD5";
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest.getInstance(MD5);
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                String h = Integer.toHexString(0xFF & aMessageDigest);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
        }
        return null;
    }

    public void statusClick(View v) {
		new accInfo(getActivity()).execute();
    }

    public void liveData() {
        dataUpdate = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!dataUpdate.getName().equals("stopped")) {
                    vHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
								debug();
								configSave();
                                methodTweaks();

                                if (JxApplication.getUDPmode()) {
                                    Tunnel_type.setText("UDP");
                                } else {
                                    Tunnel_type.setText(JxApplication.getHttpTcpMode() ? "INJECT" : JxApplication.getSslTlsMode() ? "SSL/TLS" : JxApplication.getDirectMode() ? "DIRECT" : "");
                                }

								if (JxApplication.getAuto()) {
									if (JxApplication.getStatus()) {
										randomIPs();									
									}
								} else {
									JxApplication.setMainServer(mRemote.get(mSPServers.getSelectedItemPosition()).toString());
									JxApplication.setMainServerName(mServerNames.get(mSPServers.getSelectedItemPosition()).toString());
								}

                                if (JxVPNService.active) {
                                    addDataSet();                                   
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        dataUpdate.setName("started");
        dataUpdate.start();
    }

    private void setGraph() {
        dList = StoredData.downloadList;
        uList = StoredData.uploadList;

        setSpeed();
        e1 = new ArrayList<Entry>();
        e2 = new ArrayList<Entry>();
        float maxY = 0;
        for (int i = 0; i < dList.size(); i++) {
            Log.e("testing", String.valueOf(dList.size()));
			float d = dList.get(i) / 1024f;
            float u = uList.get(i) / 1024f;
            e1.add(new Entry(i, d));
            e2.add(new Entry(i, u));

            if (maxY < d)
                maxY = d;
            if (maxY < u)
                maxY = u;

        }
        float l;
        if (maxY < 256)
            l = 512;
        else
            l = 1024;

        LineDataSet d1 = new LineDataSet(e1, "Download");
        d1.setLineWidth(0f);
        d1.setCircleRadius(0f);
        d1.setDrawValues(false);
        d1.setColor(Color.GREEN);
        d1.setCircleColor(Color.TRANSPARENT);
        d1.setCircleColorHole(Color.TRANSPARENT);

        LineDataSet d2 = new LineDataSet(e2, "Upload");
        d2.setLineWidth(0f);
        d2.setCircleRadius(0f);
        d2.setDrawValues(false);
        d2.setColor(Color.RED);
        d2.setCircleColor(Color.TRANSPARENT);
        d2.setCircleColorHole(Color.TRANSPARENT);

        ArrayList<ILineDataSet> sets = new ArrayList<ILineDataSet>();
        sets.add(d2);
        sets.add(d1);

        String str = df.format(maxY) + " KB/s";
        LimitLine ll1 = new LimitLine(maxY, str);
        ll1.setLineWidth(1f);
        ll1.enableDashedLine(10f, 10f, 0f);
        ll1.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);
        ll1.setTextSize(6.f);
        ll1.setTextColor(Color.BLACK);
        ll1.setTypeface(Typeface.DEFAULT);
        ll1.setEnabled(false);

        XAxis xl = mChart.getXAxis();
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);
        xl.setDrawGridLines(true);
        xl.setDrawAxisLine(true);
        xl.setLabelCount(11, true);
        xl.setTextSize(6f);
        xl.setAxisMinValue(0f);
        xl.setAxisMaxValue(299f);
        xl.setDrawLabels(false);
        xl.setEnabled(false);
        xl.setTypeface(Typeface.DEFAULT);
        xl.setTextColor(Color.BLACK);

        xl.enableGridDashedLine(5, 5, 1);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setLabelCount(9, true);
        leftAxis.setAxisMaxValue(l);
        leftAxis.setAxisMinValue(0);
        leftAxis.setAxisMinValue(0);
        leftAxis.setTextSize(6f);
        leftAxis.setTextColor(Color.BLACK);
        leftAxis.enableGridDashedLine(5, 5, 1);
        leftAxis.removeAllLimitLines();
        leftAxis.addLimitLine(ll1);
        leftAxis.setDrawLimitLinesBehindData(true);
        leftAxis.setEnabled(false);

        mChart.getAxisRight().setEnabled(true);
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.enableGridDashedLine(5, 5, 1);
        rightAxis.setLabelCount(9, true);
        rightAxis.setTextSize(6f);
        rightAxis.setTextColor(Color.BLACK);
        rightAxis.setDrawGridLines(false);
        rightAxis.setEnabled(false);
        rightAxis.setAxisMaxValue(1024);
        rightAxis.setAxisMinValue(0);

        LineData data = new LineData(sets);
        mChart.setData(data);
        mChart.setDrawGridBackground(true);
        mChart.setGridBackgroundColor(Color.TRANSPARENT);
        mChart.setTouchEnabled(false);
        mChart.getViewPortHandler().setMaximumScaleX(5f);
        mChart.getViewPortHandler().setMaximumScaleY(5f);
        mChart.getDescription().setEnabled(false);

        Legend legend = mChart.getLegend();
        legend.setEnabled(false);
    }

    private void addDataSet() {
        LineData data = mChart.getData();
        Log.e("datatest", String.valueOf(StoredData.downloadList.size()));
        if (data != null) {

            dList = StoredData.downloadList;
            uList = StoredData.uploadList;

            e1 = new ArrayList<Entry>();
            e2 = new ArrayList<Entry>();
            setSpeed();
            float maxY = 0;

            for (int i = 0; i < dList.size(); i++) {
                final float down = dList.get(i) / 1024f;
                final float up = uList.get(i) / 1024f;

                e1.add(new Entry(i, down));
                e2.add(new Entry(i, up));
                if (maxY < down)
                    maxY = down;
                if (maxY < up)
                    maxY = up;
            }
			
            String v;
            float f = maxY;
            float l = 2048;

            if (maxY <= 224) {
                l = 256;
                v = " KB/s";
                f = maxY;
            } else if (maxY <= 256) {
                l = 512;
                v = " KB/s";
                f = maxY;
            } else if (maxY <= 896) {
                l = 1024;
                v = " KB/s";
                f = maxY;
            } else if (maxY < 1024) {
                l = 2048;
                v = " KB/s";
                f = maxY;
            } else if (maxY < 1792) {
                l = 2048;
                v = " MB/s";
                f = maxY / 1024;
            } else if (maxY < 3584) {
                l = 4096;
                v = " MB/s";
                f = maxY / 1024;
            } else if (maxY < 7168) {
                l = 8192;
                v = " MB/s";
                f = maxY / 1024;
            } else if (maxY < 14336) {
                l = 16384;
                v = " MB/s";
                f = maxY / 1024;
            } else {
                l = 32768;
                v = " MB/s";
                f = maxY / 1024;
            }

            LineDataSet d1 = new LineDataSet(e2, "Download");
            d1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            d1.setCubicIntensity(0.2f);
            d1.setDrawFilled(true);
            d1.setDrawValues(false);
            d1.setFillColor(Color.parseColor("#ffcdd3"));
            d1.setFillAlpha(5000);
            d1.setLineWidth(0.5f);
            d1.setCircleRadius(0.5f);
            d1.setDrawValues(false);
            d1.setColor(Color.parseColor("#ffff00"));
            d1.setCircleColor(Color.TRANSPARENT);
            d1.setCircleColorHole(Color.TRANSPARENT);
            d1.setDrawCircleHole(false);

            LineDataSet d2 = new LineDataSet(e1, "Upload");
            d2.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            d2.setCubicIntensity(0.2f);
            d2.setDrawFilled(true);
            d2.setDrawValues(false);
            d2.setFillColor(Color.parseColor("#ffcdd3"));
            d2.setFillAlpha(5000);
            d2.setLineWidth(0.5f);
            d2.setCircleRadius(0.5f);
            d2.setColor(Color.parseColor("#00FFFF"));
            d2.setCircleColor(Color.TRANSPARENT);
            d2.setCircleColorHole(Color.TRANSPARENT);
            d2.setHighLightColor(Color.rgb(0, 102, 0));
            d2.setDrawValues(false);
            d2.setDrawCircleHole(false);

            String str = df.format(f) + v;
            LimitLine ll1 = new LimitLine(maxY, str);
            ll1.setLineWidth(1f);
            ll1.enableDashedLine(10f, 10f, 0f);
            ll1.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);
            ll1.setTextSize(6.f);
            ll1.setTextColor(Color.parseColor("#ffffff"));
            ll1.setLineColor(Color.TRANSPARENT);
            ll1.setTypeface(Typeface.DEFAULT);

            XAxis xl = mChart.getXAxis();
            xl.setPosition(XAxis.XAxisPosition.BOTTOM);
            xl.setDrawGridLines(true);
            xl.setDrawAxisLine(true);
            xl.setLabelCount(0, true);
            xl.setTextSize(6f);
            xl.setAxisMinValue(0f);
            xl.setAxisMaxValue(299f);
            xl.setDrawLabels(true);
            xl.setTypeface(Typeface.DEFAULT);
            xl.setTextColor(Color.parseColor("#ffffff"));
            xl.setEnabled(false);
            xl.enableGridDashedLine(5, 5, 1);

            YAxis leftAxis = mChart.getAxisLeft();
            leftAxis.setLabelCount(0, true);
            leftAxis.setAxisMaxValue(l);
            leftAxis.setAxisMinValue(0);
            leftAxis.enableGridDashedLine(5, 5, 1);
            leftAxis.removeAllLimitLines();
            leftAxis.addLimitLine(ll1);
            leftAxis.setDrawLimitLinesBehindData(true);
            leftAxis.setTextColor(Color.parseColor("#ffffff"));
            leftAxis.setTextSize(6f);
            leftAxis.setEnabled(false);

            mChart.getAxisRight().setEnabled(true);
            YAxis rightAxis = mChart.getAxisRight();
            rightAxis.setLabelCount(10, true);
            rightAxis.setAxisMaxValue(l / 1024);
            rightAxis.setAxisMinValue(0);
            rightAxis.enableGridDashedLine(5, 5, 1);
            rightAxis.setDrawGridLines(false);
            rightAxis.setTextSize(6f);
            rightAxis.setTextColor(Color.parseColor("#ffffff"));

            data.removeDataSet(0);
            data.removeDataSet(1);
            data.clearValues();
            data.addDataSet(d2);
            data.addDataSet(d1);
            data.notifyDataChanged();

            Legend legend = mChart.getLegend();
            legend.setTextSize(6f);
            legend.setTypeface(Typeface.SERIF);
            legend.setTextColor(Color.TRANSPARENT);
            legend.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
            legend.setEnabled(false);
            mChart.getDescription().setEnabled(false);

            mChart.setData(data);
            mChart.getViewPortHandler().setMaximumScaleX(5f);
            mChart.getViewPortHandler().setMaximumScaleY(5f);
            mChart.notifyDataSetChanged();
            mChart.invalidate();

            mSeekBarX.setProgress(45);
            mSeekBarY.setProgress(100);
        }
    }

    public void setSpeed() {
        long dl = StoredData.downloadSpeed;
        long ul = StoredData.uploadSpeed;

        String dStr;
        if (dl < 1024)
            dStr = dl + " B/s";
        else if (dl < 1048576)
            dStr = df.format(dl / 1024) + " KB/s";
        else if (dl >= 1048576)
            dStr = df.format((double) dl / 1048576) + " MB/s";

        String uStr;
        if (ul < 1024)
            uStr = ul + " B/s";
        else if (ul < 1048576)
            uStr = df.format(ul / 1024) + " KB/s";
        else if (ul >= 1048576)
            uStr = df.format((double) ul / 1048576) + " MB/s";
    }

    @Override
    public void onPause() {
        super.onPause();
        dataUpdate.setName("stopped");
        Log.e("astatus", "onPause");
    }

    private final RadioButton jxModeButton(View v, int id) {
        RadioButton cb = v.findViewById(id);
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                final int id = buttonView.getId();
                switch (id) {
                    case R.id.xDirect:
                        JxApplication.setDirectMode(DIRECT.isChecked());
                        if (DIRECT.isChecked()) {
                            INJECT.setChecked(false);
                            SSL.setChecked(false);
                        }
                        break;

                    case R.id.xInject:

                        JxApplication.setHttpTcpMode(INJECT.isChecked());
                        if (INJECT.isChecked()) {
                            DIRECT.setChecked(false);
                            SSL.setChecked(false);
                        }
                        break;

                    case R.id.xSSL:

                        JxApplication.setSslTlsMode(SSL.isChecked());
                        if (SSL.isChecked()) {
                            DIRECT.setChecked(false);
                            INJECT.setChecked(false);
                        }
                        break;

                    default:
                        break;
                }
            }
        });
        return cb;
    }

    public void doCustomPayload() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.ServerDialogStyle);
        View view = getActivity().getLayoutInflater().inflate(R.layout.custom_payload, null);
        builder.setView(view);

        final EditText payloadEncrypted = view.findViewById(R.id.payloadEnc);
        payloadEncrypted.setText(String.valueOf(JxApplication.getEncPayload()));
        final EditText sni_host = view.findViewById(R.id.spoofsni);
        sni_host.setText(JxApplication.getGenPayload());
        final EditText remote_server = view.findViewById(R.id.raddrEnc);
        remote_server.setText(JxApplication.getSquidProxy());

        builder.setPositiveButton("Save", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                JxApplication.setEncPayload(payloadEncrypted.getText().toString());
                JxApplication.setPayload(payloadEncrypted.getText().toString());
                JxApplication.setGenPayload(sni_host.getText().toString());
                JxApplication.setSniHost(JxApplication.getGenPayload());
                JxApplication.setSquidProxy(remote_server.getText().toString());
                CustomX();
                debug();
            }
        });

        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Action for 'NO' Button
            }
        });

        builder.setNeutralButton(R.string.jxgen, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent toActivity = new Intent(getActivity(), JxGenerator.class);
                startActivity(toActivity);
            }
        });

        builder.create().show();
    }

    public String antiTorrentCount() {
        List<PackageInfo> packages;
        PackageManager pm;
        pm = getActivity().getPackageManager();
        int count = 0;
        packages = pm.getInstalledPackages(0);

        Set<String> pkgName = new HashSet<>();
        for (int i = 0; i < packages.size(); i++) {
            pkgName.add(packages.get(i).packageName);
        }

        String[] mBypassPkg = getResources().getStringArray(R.array.bypass_package_name);
        for (String pkg : mBypassPkg) {
            if (pkgName.contains(pkg)) {
                count++;
				Intent xStop = new Intent(getActivity(), JxVPNService.class);
				getActivity().stopService(xStop);
				Intent yStop = new Intent(getActivity(), JxTunnelService.class);
				getActivity().stopService(yStop);
            }
        }
        return Integer.toString(count);
    }

    private void antiTorrent() {
        List<PackageInfo> packages;
        PackageManager pm;
        pm = getActivity().getPackageManager();
        packages = pm.getInstalledPackages(0);

        Set<String> pkgName = new HashSet<>();
        for (int i = 0; i < packages.size(); i++) {
            pkgName.add(packages.get(i).packageName);
        }

        String[] mBypassPkg = getResources().getStringArray(R.array.bypass_package_name);
        for (final String pkg : mBypassPkg) {
            if (pkgName.contains(pkg)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
                builder.setTitle("Torrent/Hotspot Apps Detected");
                builder.setIcon(R.drawable.ic_launcher);
                builder.setMessage("Please Select Torrent Server Only to Continue or Uninstall Torrent/Hotspot Apps")
                        .setPositiveButton("Uninstall", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                try {
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.setData(Uri.parse("package:" + pkg));
                                    startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    e.printStackTrace();
                                    Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                                    startActivity(intent);
                                }
                            }
                        })
                        .setNegativeButton("Cancel", null);
                AlertDialog alert = builder.create();
                alert.show();
            }
        }
    }

    public String antiSnifferCount() {
        List<PackageInfo> packages;
        PackageManager pm;
        pm = getActivity().getPackageManager();
        int count = 0;
        packages = pm.getInstalledPackages(0);

        Set<String> pkgName = new HashSet<>();
        for (int i = 0; i < packages.size(); i++) {
            pkgName.add(packages.get(i).packageName);
        }

        String[] mSnifferApps = getResources().getStringArray(R.array.sniffer_apps);
        for (String pkg : mSnifferApps) {
            if (pkgName.contains(pkg)) {
                count++;
            }
        }
        return Integer.toString(count);
    }

    private void antiSniffer() {
        List<PackageInfo> packages;
        PackageManager pm;
        pm = getActivity().getPackageManager();
        packages = pm.getInstalledPackages(0);

        Set<String> pkgName = new HashSet<>();
        for (int i = 0; i < packages.size(); i++) {
            pkgName.add(packages.get(i).packageName);
        }

        String[] mSnifferApps = getResources().getStringArray(R.array.sniffer_apps);
        for (final String pkg : mSnifferApps) {
            if (pkgName.contains(pkg)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
                builder.setTitle("Sniffer Apps Detected");
                builder.setIcon(R.drawable.ic_launcher);
                builder.setMessage("Please Uninstall Sniffer Apps to Continue")
                        .setPositiveButton("Uninstall", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                try {
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.setData(Uri.parse("package:" + pkg));
                                    startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    e.printStackTrace();
                                    Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                                    startActivity(intent);
                                }
                            }
                        }).setNegativeButton("Cancel", null);
                AlertDialog alert = builder.create();
                alert.show();
            }
        }
    }

    private void methodTweaks() {
        String name = mNetworkNames.get(mSPNetworks.getSelectedItemPosition());
        if (name.contains("UDP")) {
            JxApplication.setUDPmode(true);
            SSL.setEnabled(false);
            INJECT.setEnabled(false);
            DIRECT.setEnabled(false);
        } else {
            JxApplication.setUDPmode(false);
        }

        if (name.contains("SSL")) {
            SSL.setChecked(true);
            SSL.setEnabled(false);
            INJECT.setEnabled(false);
            DIRECT.setEnabled(false);
        } else {
            if (Custom.isChecked()) {
                SSL.setEnabled(true);
                INJECT.setEnabled(true);
                DIRECT.setEnabled(true);
            } else {
				if (name.contains("INJECT")) {
					INJECT.setChecked(true);
					SSL.setEnabled(false);
					INJECT.setEnabled(false);
					DIRECT.setEnabled(false);
				}else {
					if (name.contains("DIRECT")) {
						DIRECT.setChecked(true);
						SSL.setEnabled(false);
						INJECT.setEnabled(false);
						DIRECT.setEnabled(false);
					} else if (name.contains("AIO")) {
						SSL.setEnabled(true);
						INJECT.setEnabled(true);
						DIRECT.setEnabled(true);
					}
				}
			}
        }
    }

    private void parseConfig() {
        ObjectMapper mapper = new ObjectMapper();
        JsonNode jn = null;
        JsonNode js = null;

        try {
            FileInputStream FileR = getActivity().openFileInput("config.json");
            jn = mapper.readTree(FileR);
            AssetManager asset = getActivity().getAssets();
            InputStream is = asset.open("config.json");
            js = mapper.readTree(is);
        } catch (IOException e) {
            Log.e(TAG, e.toString());
            copyDefaultConfig();
        }

        final Double confVsaved = jn.get("ConfigVersion").asDouble();
        final Double confVinit = js.get("ConfigVersion").asDouble();
        if (confVinit > confVsaved) {
            copyDefaultConfig();
        } else {
            try {
                Log.e(TAG, jn.get("Servers").asText());
                ArrayList<Servers> servers = mapper.readValue(jn.get("Servers").traverse(), new TypeReference<ArrayList<Servers>>() {
                });
                ArrayList<Networks> networks = mapper.readValue(jn.get("Networks").traverse(), new TypeReference<ArrayList<Networks>>() {
                });

                TextView cV = mView.findViewById(R.id.configVersion);
                cV.setText(jn.get("ConfigVersion").toString());

                if (servers != null) {
                    for (Servers s : servers) {
                        mServerNames.add(s.Name);
                        mRemote.add(s.ServerHost);
                        mMsg.add(s.WarnMsg);
                        mCerts.add(s.NewCert);
                        mTorrent.add(s.Torrent);
                    }
                }
                if (networks != null) {
                    for (Networks network : networks) {
                        mNetworkNames.add(network.Name);
                        mInfo.add(network.Info);
                        mFrontQ.add(network.FrontQuery);
                        mBackQ.add(network.BackQuery);
                        mProxyPort.add(network.SquidPort);
                        mUseCustom.add(network.UseCustom);
                        mCustomProxy.add(network.CustomProxy);
                        mDirect.add(network.Direct);
                        mSni.add(network.Sni);
                        mPayload.add(network.Payload);

                    }
                }
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
        }
    }

    // Copies the bundled config.json over the stored one and restarts the app.
    private void copyDefaultConfig() {
        try {
            InputStream in = getActivity().getAssets().open("config.json");
            OutputStream out = getActivity().openFileOutput("config.json", Context.MODE_PRIVATE);
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            in.close();
            out.flush();
            out.close();
            mRestart(getActivity());
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    public int getRandomNumberBetween(int min, int max) {
        Random random = new Random();
        return random.nextInt(max - min + 1) + min;
    }

    private void randomIPs() {
		debug();
        try {
            String content = Utils.readFile(getActivity(), "config.json");
            JSONArray jObj = new JSONObject(content).getJSONArray("Servers");
            String remote;
            String rName;
            JSONObject ip = jObj.getJSONObject(getRandomNumberBetween(0, jObj.length() - 1));

            try {
                remote = ip.getString("ServerHost");
                rName = ip.getString("Name");
                JxApplication.setMainServer(remote);
                JxApplication.setMainServerName(rName);
            } catch (Exception e) {
                Toast.makeText(getActivity(), e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
        }

    }

    private void CustomX() {
		JxApplication.setOvpnPortTCP(JxApplication.getOvpnCustomPort());
        sp.edit().putString("xAllowed", "").commit();
        JxApplication.setPayload(JxApplication.getEncPayload());
        JxApplication.setRemoteServer(JxApplication.getMainServer());
        JxApplication.setHostServer(JxApplication.getMainServer());
        JxApplication.setSquidProxy(JxApplication.getMainServer() + ":" + JxApplication.getPortSquid());
		
    }
    
    private void Parser() {
        sp.edit().putString("RemoteIP", JxApplication.getMainServer()).commit();
		sp.edit().putString("FrontQuery", BaseLineLayouts.x(mFrontQ.get(mSPNetworks.getSelectedItemPosition()).toString())).commit();
        sp.edit().putString("BackQuery", BaseLineLayouts.x(mBackQ.get(mSPNetworks.getSelectedItemPosition()).toString())).commit();
    }
	
	private void defConfig() {
		JxApplication.setDefHost(BaseLineLayouts.x(mSni.get(mSPNetworks.getSelectedItemPosition()).toString()));
        JxApplication.setHostServer(f.j());
        JxApplication.setRemoteServer(f.j());
        Parser();
    }

    private void saveConfig() {
        if (mUseCustom.get(mSPNetworks.getSelectedItemPosition()).equals("true")) {
            JxApplication.setRemoteServer(f.j());
            JxApplication.setSquidProxy(mCustomProxy.get(mSPNetworks.getSelectedItemPosition()).toString());
        } else if (mUseCustom.get(mSPNetworks.getSelectedItemPosition()).equals("false")) {
            JxApplication.setRemoteServer(f.j());
            JxApplication.setHostServer(f.j());
            JxApplication.setSquidProxy(JxApplication.getMainServer() + ":" + JxApplication.getPortSquid());
        }
		
        if (JxApplication.getSslTlsMode()) {
            JxApplication.setRemoteServer(JxApplication.getMainServer());
			JxApplication.setHostServer(f.j());
        }

        if (mNetworkNames.get(mSPNetworks.getSelectedItemPosition()).contains("SNI/WSS + INJECT")) {
            JxApplication.setSTC(true);
			JxApplication.setWSS(true);
        String enc = TextScales.ewek;
			if (enc.contains("JX")) {
				String[] splitPayload = enc.split("JX");
				JxApplication.setPayload(splitPayload[0] + f.j() + splitPayload[1]);
			} else {
				JxApplication.setPayload(enc);
			}
        } else if (mNetworkNames.get(mSPNetworks.getSelectedItemPosition()).contains("SNI + INJECT")) {
            JxApplication.setWSS(true);
			JxApplication.setSTC(false);
        String dec = BaseLineLayouts.x(mPayload.get(mSPNetworks.getSelectedItemPosition()).toString());	
			if (dec.contains("JX")) {
				String[] splitPayload = dec.split("JX");
				JxApplication.setPayload(splitPayload[0] + f.j() + splitPayload[1]);
			} else {
				JxApplication.setPayload(dec);
			}
        } else if (mNetworkNames.get(mSPNetworks.getSelectedItemPosition()).contains("WS + INJECT")) {
            JxApplication.setWSS(false);
			JxApplication.setSTC(false);
        String enc = BaseLineLayouts.x(mPayload.get(mSPNetworks.getSelectedItemPosition()).toString());	
			if (enc.contains("JX")) {
				String[] splitPayload = enc.split("JX");
				JxApplication.setPayload(splitPayload[0] + f.j() + splitPayload[1]);
			} else {
				JxApplication.setPayload(enc);
			}
        } else {
            JxApplication.setWSS(false);
			JxApplication.setSTC(false);
            JxApplication.setPayload(BaseLineLayouts.x(mPayload.get(mSPNetworks.getSelectedItemPosition()).toString()));
        }
		
		JxApplication.setSniHost(BaseLineLayouts.x(mSni.get(mSPNetworks.getSelectedItemPosition()).toString()));		
        JxApplication.setDirectHost(BaseLineLayouts.x(mDirect.get(mSPNetworks.getSelectedItemPosition()).toString()));
    }


    public int getCurrentVersionCode() {
        int versionCode = 0;
        try {
            PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            versionCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {}
        return versionCode;
    }

    public void AutoUpdate() {
        try {
            String updateUrl = b.b("\u5d7f\u9739\u8b1c\u3949\u8b1c\u3949\u8b1c\u98bd\u8b1c\u2f4d\u2f4d\u9424\u76bc\u75e5\u76bc\u75e5\u8b1c\u5d7f\u5d7f\u32ad\u8b1c\u98bd\u5d7f\u8e47\u5d7f\u925d\u8b1c\u3949\u8b1c\u5d7f\u8b1c\u98bd\u5d7f\u8e47\u76bc\u8e47\u8b1c\u9739\u8b1c\u32ad\u8b1c\u9424\u76bc\u75e5\u5d7f\u6033\u8b1c\u98bd\u5d7f\u32ad\u76bc\u75e5\u5d7f\u6033\u8b1c\u98bd\u8b1c\u98bd\u2f4d\u75e5\u5d7f\u9424\u8b1c\u2f4d\u5d7f\u75e5\u5d7f\u8e47\u2f4d\u8a82\u2f4d\u6033\u5d7f\u6033\u2f4d\u5d7f\u2f4d\u925d\u5d7f\u3949\u5d7f\u2f4d\u5d7f\u925d\u5d7f\u6033\u2f4d\u8b1c\u2f4d\u76bc\u5d7f\u925d\u2f4d\u76bc\u2f4d\u925d\u2f4d\u98bd\u5d7f\u5d7f\u5d7f\u6033\u2f4d\u8b1c\u2f4d\u6033\u2f4d\u8b1c\u2f4d\u32ad");
            URL url = new URL(updateUrl);

            ObjectMapper mapper = new ObjectMapper();
            FileInputStream FileR = null;
            JsonNode j;
            final Context c = getActivity();

            try {
                FileR = getActivity().openFileInput("config.json");
                j = mapper.readTree(FileR);
            } catch (IOException e) {
                Log.e(TAG, e.toString());
                copyDefaultConfig();
                j = null;
            }

            final Double vSaved = j.get("ConfigVersion").asDouble();
            UpdateChecker UpdateTask = new UpdateChecker(getActivity(), mapper, url);
            UpdateTask.setResponseListener(new UpdateResponse() {
                @Override
                public void onUpdateResponse(JsonNode j) {
                    if (j.get("ConfigVersion").asDouble() > vSaved) {
                        try {
                            mapper.writeValue(c.openFileOutput("config.json", Context.MODE_PRIVATE), j);
                            mRestart(getActivity());
                            parseConfig();
                        } catch (IOException e) {
                            Log.e(TAG, e.toString());
                        }
                    }
                }
            });
            UpdateTask.execute();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    private void manualUpdate() {
        try {
            String updateUrl = b.b("\u5d7f\u9739\u8b1c\u3949\u8b1c\u3949\u8b1c\u98bd\u8b1c\u2f4d\u2f4d\u9424\u76bc\u75e5\u76bc\u75e5\u8b1c\u5d7f\u5d7f\u32ad\u8b1c\u98bd\u5d7f\u8e47\u5d7f\u925d\u8b1c\u3949\u8b1c\u5d7f\u8b1c\u98bd\u5d7f\u8e47\u76bc\u8e47\u8b1c\u9739\u8b1c\u32ad\u8b1c\u9424\u76bc\u75e5\u5d7f\u6033\u8b1c\u98bd\u5d7f\u32ad\u76bc\u75e5\u5d7f\u6033\u8b1c\u98bd\u8b1c\u98bd\u2f4d\u75e5\u5d7f\u9424\u8b1c\u2f4d\u5d7f\u75e5\u5d7f\u8e47\u2f4d\u8a82\u2f4d\u6033\u5d7f\u6033\u2f4d\u5d7f\u2f4d\u925d\u5d7f\u3949\u5d7f\u2f4d\u5d7f\u925d\u5d7f\u6033\u2f4d\u8b1c\u2f4d\u76bc\u5d7f\u925d\u2f4d\u76bc\u2f4d\u925d\u2f4d\u98bd\u5d7f\u5d7f\u5d7f\u6033\u2f4d\u8b1c\u2f4d\u6033\u2f4d\u8b1c\u2f4d\u32ad");
            URL url = new URL(updateUrl);

            ObjectMapper mapper = new ObjectMapper();
            FileInputStream FileR = null;
            JsonNode j;
            final Context c = getActivity().getApplicationContext();

            try {
                FileR = getActivity().openFileInput("config.json");
                j = mapper.readTree(FileR);
            } catch (IOException e) {
                Log.e(TAG, e.toString());
                copyDefaultConfig();
                j = null;
            }

            final Double vSaved = j.get("ConfigVersion").asDouble();
            UpdateCheckerManual UpdateTaskManual = new UpdateCheckerManual(getActivity().getApplicationContext(), mapper, url);
            UpdateTaskManual.setResponseListenerManual(new UpdateResponseManual() {
                @Override
                public void onUpdateResponseManual(JsonNode j) {
                    if (j.get("ConfigVersion").asDouble() > vSaved) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
                        builder.setTitle("Updates Available");
                        builder.setIcon(R.drawable.ic_launcher);
                        builder.setMessage(j.get("ConfigUpdateMsg").asText())
                                .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        try {
                                            mapper.writeValue(c.openFileOutput("config.json", Context.MODE_PRIVATE), j);
                                            mRestart(getActivity());
                                            parseConfig();
                                        } catch (IOException e) {
                                            Log.e(TAG, e.toString());
                                        }
                                    }
                                }).setNegativeButton("Cancel", null);
                        AlertDialog alert = builder.create();
                        alert.show();
                    } else {
                        Toast.makeText(getActivity(), "😄 Config Version is Updated 😄", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            UpdateTaskManual.execute();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    private void JxGuard() {
        try {
            String guardUrl = b.b("\u5d7f\u9739\u8b1c\u3949\u8b1c\u3949\u8b1c\u98bd\u8b1c\u2f4d\u2f4d\u9424\u76bc\u75e5\u76bc\u75e5\u8b1c\u98bd\u5d7f\u6033\u8b1c\u2f4d\u8b1c\u3949\u5d7f\u925d\u5d7f\u76bc\u5d7f\u32ad\u5d7f\u8e47\u76bc\u8e47\u5d7f\u2f4d\u5d7f\u75e5\u5d7f\u8a82\u76bc\u75e5\u8b1c\u76bc\u5d7f\u6033\u8b1c\u8b1c\u76bc\u75e5\u5d7f\u76bc\u2f4d\u6033\u2f4d\u9739\u925d\u32ad\u3949\u8a82\u3949\u925d\u925d\u6033\u3949\u76bc");
            URL url = new URL(guardUrl);
            ObjectMapper mapper = new ObjectMapper();
            int vSaved = getCurrentVersionCode();
            JxGuardChecker UpdateTaskGuard = new JxGuardChecker(getActivity(), mapper, url);
            UpdateTaskGuard.setResponseListener(new UpdateJxResponse() {
                @Override
                public void onUpdateJxResponse(JsonNode jxc) {
                    if (jxc.get("ApkVersion").asDouble() > vSaved) {
                        try {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setTitle("New Version!");
                            builder.setIcon(R.drawable.ic_launcher);
                            builder.setMessage(jxc.get("ApkMsg").asText());
                            builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    String ApkUrl = jxc.get("ApkUrl").asText();
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse(ApkUrl));
                                    startActivity(intent);
                                }
                            });
                            builder.create().show();
                        } catch (Exception e) {
                            Log.e(TAG, e.toString());
                        }
                    }

                    if (jxc.get("Message").asInt() == 1) {
                        try {
                            JxApplication.setJxGuard(true);
                            JxApplication.setDevMsg(jxc.get("DevMsg").asText());

                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setTitle("Developer Message !");
                            builder.setIcon(R.drawable.ic_launcher);
                            builder.setMessage(jxc.get("DevMsg").asText());
                            builder.setPositiveButton("Okay", null);
                            builder.create().show();
                        } catch (Exception e) {
                            Log.e(TAG, e.toString());
                        }
                    } else {
                        JxApplication.setJxGuard(false);
                    }

                    if (jxc.get("Virus").asInt() == 1) {
                        try {
                            JxApplication.setVirus(true);
                        } catch (Exception e) {
                            Log.e(TAG, e.toString());
                        }
                    } else {
                        JxApplication.setVirus(false);
                    }

                    if (jxc.get("StopVPN").asInt() == 1) {
                        try {
                            JxApplication.setStopVPN(true);
                            JxApplication.setDevMsg(jxc.get("DevMsg").asText());
                        } catch (Exception e) {
                            Log.e(TAG, e.toString());
                        }
                    } else {
                        JxApplication.setStopVPN(false);
                    }
                }
            });
            UpdateTaskGuard.execute();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_clear) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Clear Setting/data");
            builder.setIcon(R.drawable.ic_alert);
            builder.setMessage("Are you sure you want to reset all the data?")
                    .setCancelable(true)
                    .setPositiveButton("Yes",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    deleteAppData();
                                }
                            })
                    .setNegativeButton("No",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
	
	private void deleteAppData() {
        try {
            if (Build.VERSION_CODES.KITKAT <= Build.VERSION.SDK_INT) {
                ((ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE)).clearApplicationUserData();
                Toast.makeText(getActivity().getApplicationContext(), "Reset all data!", Toast.LENGTH_LONG).show();
            } else {
                String packageName = getActivity().getApplicationContext().getPackageName();
                Runtime runtime = Runtime.getRuntime();
                runtime.exec("pm clear " + packageName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    interface UpdateResponse {
        void onUpdateResponse(JsonNode j);
    }

    class UpdateChecker extends AsyncTask<String, String, JsonNode> {
        private String TAG = "CheckUpdates";
        private Context mContext;
        private URL mUrl;
        private ObjectMapper mapper;
        private UpdateResponse mResponse = null;

        public UpdateChecker(Context context, ObjectMapper mapper, URL url) {
            mContext = context;
            mUrl = url;
            this.mapper = mapper;
        }

        public void setResponseListener(UpdateResponse listener) {
            mResponse = listener;
        }

        @Override
        protected JsonNode doInBackground(String... s) {
            Log.d(TAG, "Starting update...");
            JsonNode j;
            try {
                j = mapper.readTree(mUrl);
            } catch (IOException e) {
                Log.e(TAG, e.toString());
                j = null;
            }
            return j;
        }

        protected void onPostExecute(final JsonNode j) {
            if (j != null) {
                mResponse.onUpdateResponse(j);
            }
        }
    }

    interface UpdateResponseManual {
        void onUpdateResponseManual(JsonNode j);
    }

    class UpdateCheckerManual extends AsyncTask<String, String, JsonNode> {
        private String TAG = "ManualCheckUpdates";
        private Context mContext;
        private URL mUrl;
        private ObjectMapper mapper;
        private UpdateResponseManual mResponseManual = null;

        public UpdateCheckerManual(Context context, ObjectMapper mapper, URL url) {
            mContext = context;
            mUrl = url;
            this.mapper = mapper;
        }

        public void setResponseListenerManual(UpdateResponseManual listener) {
            mResponseManual = listener;
        }

        @Override
        protected JsonNode doInBackground(String... s) {
            Log.d(TAG, "Starting manual update...");
            JsonNode j;
            try {
                j = mapper.readTree(mUrl);
            } catch (IOException e) {
                Log.e(TAG, e.toString());
                j = null;
            }
            return j;
        }

        protected void onPostExecute(final JsonNode j) {
            if (j != null) {
                mResponseManual.onUpdateResponseManual(j);
            } else {
                Toast.makeText(mContext, "Error checking updates. Please make sure to have working "
                        + "internet access.", Toast.LENGTH_LONG).show();
            }
        }
    }

    interface UpdateJxResponse {
        void onUpdateJxResponse(JsonNode jn);
    }

    class JxGuardChecker extends AsyncTask<String, String, JsonNode> {
        private String TAG = "CheckUpdates";
        private Context mContext;
        private URL mUrl;
        private ObjectMapper mapper;
        private UpdateJxResponse mResponse = null;

        public JxGuardChecker(Context context, ObjectMapper mapper, URL url) {
            mContext = context;
            mUrl = url;
            this.mapper = mapper;
        }

        public void setResponseListener(UpdateJxResponse listener) {
            mResponse = listener;
        }

        @Override
        protected JsonNode doInBackground(String... s) {
            Log.d(TAG, "Starting update...");
            JsonNode jn;
            try {
                jn = mapper.readTree(mUrl);
            } catch (IOException e) {
                Log.e(TAG, e.toString());
                jn = null;
            }
            return jn;
        }

        protected void onPostExecute(final JsonNode jn) {
            if (jn != null) {
                mResponse.onUpdateJxResponse(jn);
            }
        }
    }

    static class Networks {
        public String BackQuery;
        public String CustomProxy;
        public String Direct;
        public String FrontQuery;
        public String Info;
        public String Name;
        public String Payload;
        public String Sni;
        public String SquidPort;
        public String UseCustom;
    }

    static class Servers {
        public String Name;
        public String NewCert;
        public String ServerHost;
        public String Torrent;
        public String WarnMsg;
    }

    private class accInfo extends AsyncTask<Void, Void, Void> {
        Activity activity;
        private String TAG;
        private String Expiry = "--/--/--";
        private String DeviceID = "";

        private accInfo(Activity activity) {
            this.activity = activity;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            HttpHandler sh = new HttpHandler();
            String url =
                    "https://accounts.example/api/android/device?username=" + sp.getString("mUser", "") +
                            "&device_id=" + HomeFragment.getHWID() + "&device_model=" + getDeviceName();
            String jsonStr = sh.makeServiceCall(url);
            Log.e(TAG, "Response from url: " + jsonStr);
            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    Expiry = jsonObj.getString("expiry");
                    DeviceID = jsonObj.getString("device_match");
                } catch (final JSONException e) {
                    Log.e(TAG, "Json parsing error: " + e.getMessage());
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });

                }
            } else {
                Log.e(TAG, "Couldn't get json from server.");
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            try {
                RemainingDays = mView.findViewById(R.id.daysRemain);
                RemainingDays.setText(Html.fromHtml("Expiry: " + Expiry).toString());

                if (DeviceID.contains("false")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("Warning !!");
                    builder.setIcon(R.drawable.ic_launcher);
                    builder.setMessage("Account used by another device\nPlease check user account.");
                    builder.setPositiveButton("Reset Account", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            goToActivity(AccountDialog.class);
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
					stop_service();
					submitDisconnectIntent(false);
					Intent xStop = new Intent(getActivity(), JxVPNService.class);
					getActivity().stopService(xStop);
                }
            } catch (Exception e) {
                RemainingDays.setText("");
            }

        }
    }
	
	public class SpinServerAdapter extends BaseAdapter implements SpinnerAdapter {
        private final Context activity;
        private ArrayList<String> server_item;

        public SpinServerAdapter(Context context, ArrayList<String> server_item) {
            this.server_item = server_item;
            activity = context;
        }

        public int getCount() {
            return server_item.size();
        }

        public String getItem(int i) {
            return server_item.get(i);
        }

        public View getView(int i, View view, ViewGroup viewGroup) {
            configSave();
            return getCustomView(i, view, viewGroup);
        }

        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        public View getCustomView(int position, View convertView, ViewGroup parent) {
            String server = server_item.get(position);

            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.server_items, parent, false);

            TextView server_txt = convertView.findViewById(R.id.server_textview);
            ImageView server_img = convertView.findViewById(R.id.server_icon);
            TextView server_hid = convertView.findViewById(R.id.servers);
            TextView status_hid = convertView.findViewById(R.id.type);

            if (server.contains("off")) {
                status_hid.setTextColor(Color.parseColor("#CD5B55"));
                status_hid.setText("Offline  ");
            } else if (server.contains("prm")) {
                status_hid.setTextColor(Color.parseColor("#2096f3"));
                status_hid.setText("Premium");
            } else if (server.contains("vip")) {
                status_hid.setTextColor(Color.parseColor("#00e676"));
                status_hid.setText("VIP     ");
            } else if (server.contains("VIP")) {
                status_hid.setTextColor(Color.parseColor("#00e676"));
                status_hid.setText("VIP     ");
            } else if (server.contains("lmt")) {
                status_hid.setTextColor(Color.parseColor("#f9a825"));
                status_hid.setText("Unlimited ");
            } else if (server.contains("prv")) {
                status_hid.setTextColor(Color.parseColor("#d500f9"));
                status_hid.setText("Private  ");
            } else {
                status_hid.setTextColor(Color.parseColor("#00e676"));
                status_hid.setText("Online  ");
            }

            server_txt.setText(server);
            server_img.setImageResource(android.R.drawable.ic_menu_view);
            if (server.contains("AutoSelect")) {
                JxApplication.setAuto(server_item.get(mSPServers.getSelectedItemPosition()).contains("AutoSelect"));
                status_hid.setTextColor(Color.parseColor("#2096f3"));
                status_hid.setText("Random   ");
                server_img.setImageResource(R.drawable.ic_launcher);
                server_hid.setText(getString(R.string.app_name));
                if (JxApplication.getAuto()) randomIPs();
            } else {
                JxApplication.setAuto(server_item.get(mSPServers.getSelectedItemPosition()).contains("AutoSelect"));
            }
            if (server.contains("SG")) {
                server_img.setImageResource(R.drawable.flag_sg);
                server_hid.setText("Singapore");
            } else if (server.contains("JP")) {
                server_img.setImageResource(R.drawable.flag_jp);
                server_hid.setText("Japan");
            } else if (server.contains("US")) {
                server_img.setImageResource(R.drawable.flag_us);
                server_hid.setText("United States");
            } else if (server.contains("IN")) {
                server_img.setImageResource(R.drawable.flag_in);
                server_hid.setText("India");
            } else if (server.contains("KR")) {
                server_img.setImageResource(R.drawable.flag_kr);
                server_hid.setText("Korea");
            } else if (server.contains("DE")) {
                server_img.setImageResource(R.drawable.flag_de);
                server_hid.setText("Germany");
            } else if (server.contains("PH")) {
                server_img.setImageResource(R.drawable.flag_ph);
                server_hid.setText("Philippines");
            } else if (server.contains("NL")) {
                server_img.setImageResource(R.drawable.flag_nl);
                server_hid.setText("Netherland");
            } else if (server.contains("FR")) {
                server_img.setImageResource(R.drawable.flag_fr);
                server_hid.setText("France");
            } else if (server.contains("GE")) {
                server_img.setImageResource(R.drawable.flag_ge);
                server_hid.setText("Georgia");
            } else if (server.contains("CR")) {
                server_img.setImageResource(R.drawable.flag_cr);
                server_hid.setText("Costa Rica");
            } else if (server.contains("CL")) {
                server_img.setImageResource(R.drawable.flag_cl);
                server_hid.setText("Chile");
            } else if (server.contains("PL")) {
                server_img.setImageResource(R.drawable.flag_pl);
                server_hid.setText("Poland");
            } else if (server.contains("RU")) {
                server_img.setImageResource(R.drawable.flag_ru);
                server_hid.setText("Russia");
            } else if (server.contains("TR")) {
                server_img.setImageResource(R.drawable.flag_tr);
                server_hid.setText("Turkey");
            } else if (server.contains("SE")) {
                server_img.setImageResource(R.drawable.flag_se);
                server_hid.setText("Sweden");
            } else if (server.contains("IT")) {
                server_img.setImageResource(R.drawable.flag_it);
                server_hid.setText("Italy");
            } else if (server.contains("ID")) {
                server_img.setImageResource(R.drawable.flag_id);
                server_hid.setText("Indonesia");
            } else if (server.contains("SG")) {
                server_img.setImageResource(R.drawable.flag_sg);
                server_hid.setText("Singapore");
            } else if (server.contains("MY")) {
                server_img.setImageResource(R.drawable.flag_my);
                server_hid.setText("Malaysia");
            } else if (server.contains("TH")) {
                server_img.setImageResource(R.drawable.flag_th);
                server_hid.setText("Thailand");
            } else if (server.contains("VN")) {
                server_img.setImageResource(R.drawable.flag_vn);
                server_hid.setText("VietNam");
            } else if (server.contains("HK")) {
                server_img.setImageResource(R.drawable.flag_hk);
                server_hid.setText("HongKong");
            } else if (server.contains("TW")) {
                server_img.setImageResource(R.drawable.flag_tw);
                server_hid.setText("Taiwan");
            } else if (server.contains("IL")) {
                server_img.setImageResource(R.drawable.flag_il);
                server_hid.setText("Israel");
            } else if (server.contains("KE")) {
                server_img.setImageResource(R.drawable.flag_ke);
                server_hid.setText("Kenya");
            } else if (server.contains("BR")) {
                server_img.setImageResource(R.drawable.flag_br);
                server_hid.setText("Brazil");
            } else if (server.contains("CA")) {
                server_img.setImageResource(R.drawable.flag_ca);
                server_hid.setText("Canada");
            } else if (server.contains("LV")) {
                server_img.setImageResource(R.drawable.flag_lv);
                server_hid.setText("Latvia");
            } else if (server.contains("AU")) {
                server_img.setImageResource(R.drawable.flag_au);
                server_hid.setText("Australia");
            } else if (server.contains("LA")) {
                server_img.setImageResource(R.drawable.flag_la);
                server_hid.setText("Los Angeles");
            } else if (server.contains("CZ")) {
                server_img.setImageResource(R.drawable.flag_cz);
                server_hid.setText("Czech Republic");
            } else if (server.contains("RO")) {
                server_img.setImageResource(R.drawable.flag_ro);
                server_hid.setText("Romania");
            } else if (server.contains("GB")) {
                server_img.setImageResource(R.drawable.flag_gb);
                server_hid.setText("United Kingdom");
            }else if (server.contains("UK")) {
                server_img.setImageResource(R.drawable.flag_gb);
                server_hid.setText("United Kingdom");
            }else if (server.contains("BG")) {
                server_img.setImageResource(R.drawable.flag_bg);
                server_hid.setText("Bulgaria");
            } else {
                server_img.setImageResource(R.drawable.ic_launcher);
                server_hid.setText(getString(R.string.app_name));
            }

            return convertView;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        cancel_ui_reset();

        final int xid = parent.getId();
        if (xid == R.id.profile) {
            ui_setup(is_active(), UIF_RESET | UIF_PROFILE_SETTING_FROM_SPINNER, null);
        } else if (xid == R.id.proxy) {
            final ProxyList pl = get_proxy_list();
            if (pl != null) {
                pl.set_enabled(SpinUtil.get_spinner_list_item(proxy_spin, pos));
                pl.save();
                gen_ui_reset_event(true);
            }
        } else if (xid == R.id.server) {
            final String selected_server_name = SpinUtil.get_spinner_list_item(server_spin, pos);
            prefs.set_string_by_profile(SpinUtil.get_spinner_selected_item(profile_spin), "server", selected_server_name);
            gen_ui_reset_event(true);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    protected void onNewIntent(Intent intent) {
        Log.d(TAG, String.format("CLI: onNewIntent intent=%s", intent.toString()));
        getActivity().setIntent(intent);
    }

    @Override
    protected void post_bind() {
        Log.d(TAG, "CLI: post bind");
        startup_state |= S_BIND_CALLED;
        process_autostart_intent(is_active());
        render_last_event();
    }

    @Override
    public void event(JxVPNService.EventMsg evt) {
        render_event(evt, false, is_active(), false);
    }

    private void render_last_event() {
        final boolean active = is_active();
        final JxVPNService.EventMsg evt = get_last_event();
        if (evt != null) {
            render_event(evt, true, active, true);
        } else {
            if (n_profiles_loaded() > 0)
                render_event(JxVPNService.EventMsg.disconnected(), true, active, true);
            else {
                hide_status();
                ui_setup(active, UIF_RESET, null);
            }
        }

        final JxVPNService.EventMsg pevt = get_last_event_prof_manage();
        if (pevt != null) {
            render_event(pevt, true, active, true);
        }
    }

    private boolean show_conn_info_field(String value, int txt_id, int row_id) {
        final boolean defined = value.length() > 0;
        final TextView txt = mView.findViewById(txt_id);
        View row = mView.findViewById(row_id);
        txt.setText(value);
        row.setVisibility(defined ? View.VISIBLE : View.GONE);
        return defined;
    }

    private void reset_conn_info() {
        show_conn_info(new ClientAPI_ConnectionInfo());
    }

    private void show_conn_info(ClientAPI_ConnectionInfo info) {
        boolean defined = false;
        defined |= show_conn_info_field(info.getVpnIp4(), R.id.ipv4_addr, R.id.ipv4_addr_row);
        defined |= show_conn_info_field(info.getVpnIp6(), R.id.ipv6_addr, R.id.ipv6_addr_row);
        defined |= show_conn_info_field(info.getUser(), R.id.user, R.id.user_row);
        defined |= show_conn_info_field(info.getClientIp(), R.id.client_ip, R.id.client_ip_row);
        defined |= show_conn_info_field(info.getServerHost(), R.id.server_host, R.id.server_host_row);
        defined |= show_conn_info_field(info.getServerIp(), R.id.server_ip, R.id.server_ip_row);
        defined |= show_conn_info_field(info.getServerPort(), R.id.server_port, R.id.server_port_row);
        defined |= show_conn_info_field(info.getServerProto(), R.id.server_proto, R.id.server_proto_row);
        info_group.setVisibility(defined ? View.VISIBLE : View.GONE);
        set_visibility_stats_expansion_group();
    }

    private void set_visibility_stats_expansion_group() {
        boolean expand_stats = prefs.get_boolean("expand_stats", false);
        stats_expansion_group.setVisibility(expand_stats ? View.VISIBLE : View.GONE);
        details_more_less.setText(expand_stats ? R.string.touch_less : R.string.touch_more);
    }

    private void render_event(JxVPNService.EventMsg evt, boolean restore, boolean active, boolean reflected) {
        int flags = evt.flags;
        if (evt.is_reflected(this)) {
            flags |= UIF_REFLECTED;
        }
        if (!restore && (flags & JxVPNService.EventMsg.F_UI_RESET) == 0 && evt.profile_override == null) {
            if (evt.res_id == R.string.core_thread_active) {
                ui_setup(true, flags, null);
            } else if (evt.res_id == R.string.core_thread_inactive) {
                ui_setup(false, flags, null);
            }
        } else {
            ui_setup(active, UIF_RESET | flags, evt.profile_override);
        }
        // enable/disable UI
        if (JxVPNService.active) {
            mSPServers.setEnabled(false);
			mSPNetworks.setEnabled(false);
			Custom.setEnabled(false);
        } else {
            mSPServers.setEnabled(true);
			mSPNetworks.setEnabled(true);
			Custom.setEnabled(true);
        }
        switch (evt.res_id) {
            case R.string.config_file_parse_error:
                Context context = getActivity().getApplicationContext();
                CharSequence text = "Please select any desired tweaks\n DIRECT\n SSL\n INJECT";
                int duration = Toast.LENGTH_LONG;
                Toast toast = Toast.makeText(context, text, duration);
                toast.show();
                break;

            case R.string.tun_iface_create:
                if (!reflected) {
                    ok_dialog(resString(R.string.tun_ko_title), resString(R.string.tun_ko_error));
                }
                break;

            case R.string.tap_not_supported:
                if (!reflected) {
                    ok_dialog(resString(R.string.tap_unsupported_title), resString(R.string.tap_unsupported_error));
                }
                break;
            case R.string.profile_not_found:
                DIRECT.setChecked(true);
                mRestart(getActivity());
                break;

			case R.string.auth_failed:
				JxApplication.setStatus(false);
                if (JxVPNService.active) {
                    mSPServers.setEnabled(false);
                    mSPNetworks.setEnabled(false);
					Custom.setEnabled(false);
					options_group.setVisibility(View.VISIBLE);
                    duration_group.setVisibility(View.GONE);
                } else {
                    mSPServers.setEnabled(true);
                    mSPNetworks.setEnabled(true);
					Custom.setEnabled(true);
                    goToActivity(AccountDialog.class);
                }
                break;

			case R.string.connected:
					JxApplication.setStatus(true);
					status_view.setTextColor(Color.GREEN);
					main_scroll_view.fullScroll(ScrollView.FOCUS_UP);
					options_group.setVisibility(View.GONE);
					duration_group.setVisibility(View.VISIBLE);
					Toast.makeText(getActivity(), "Connected Successfully 😍 ", Toast.LENGTH_LONG).show();
				break;

			case R.string.disconnected:
				JxApplication.setStatus(false);
                status_view.setTextColor(Color.RED);
                options_group.setVisibility(View.VISIBLE);
                duration_group.setVisibility(View.GONE);
                break;

			case R.string.pause:
				options_group.setVisibility(View.VISIBLE);
                duration_group.setVisibility(View.GONE);
                break;
        }
        if (evt.priority >= 1) {
            if (evt.res_id == R.string.connected) {
				new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							new accInfo(getActivity()).execute();
						}
					}, 2000);

				new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							AutoUpdate();
						}
					}, 4000);

				new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							JxGuard();
						}
					}, 6000);

                options_group.setVisibility(View.GONE);
                duration_group.setVisibility(View.VISIBLE);
                show_status(evt.res_id);
                if (evt.conn_info != null) {
                    show_conn_info(evt.conn_info);
                }
            } else {
                if (evt.info.length() > 0) {
                    show_status(String.format("%s : %s", resString(evt.res_id), evt.info));
                } else {
                    show_status(evt.res_id);
                }
            }
        }

        show_stats();
        if (evt.res_id == R.string.connected && finish_on_connect != FinishOnConnect.DISABLED) {
            if (prefs.get_boolean("autostart_finish_on_connect", false)) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (finish_on_connect != FinishOnConnect.DISABLED) {
                            getActivity().finish();
                        }
                    }
                }, 1000);
            } else {
                finish_on_connect = FinishOnConnect.DISABLED;
            }
        }
    }

    private void stop_service() {
        submitDisconnectIntent(true);
    }

    private void stop() {
        cancel_stats();
        doUnbindService();
		if (stop_service_on_client_exit) {
            Log.d(TAG, "CLI: stopping service");
            stop_service();
        }
    }

    @Override
    public void onStop() {
        Log.d(TAG, "CLI: onStop");
        cancel_stats();
        m_background.interrupt();
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
							AutoUpdate();
                        }
                    }, 2000);

        new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            JxGuard();
                        }
                    }, 4000);

        dataUpdate.setName("started");
		Log.e("astatus", "onResume");
		if (!dataUpdate.isAlive()) liveData();

        SharedPreferences mSPServersPos = getActivity().getSharedPreferences("SERVERS", Context.MODE_PRIVATE);
        mSPServers.setSelection(mSPServersPos.getInt("VALUE_SERVER", 0));

        SharedPreferences mSPNetworksPos = getActivity().getSharedPreferences("NETWORK", Context.MODE_PRIVATE);
        mSPNetworks.setSelection(mSPNetworksPos.getInt("VALUE_NETWORK", 0));

		if (Integer.parseInt(antiSnifferCount()) > 0) {
			stop_service();
			submitDisconnectIntent(false);
			Intent xStop = new Intent(getActivity(), JxVPNService.class);
			getActivity().stopService(xStop);
			antiSniffer();
        }

		if (mTorrent.get(mSPServers.getSelectedItemPosition()).equals("false")) {
            if (Integer.parseInt(antiTorrentCount()) > 0) {
				stop_service();
				submitDisconnectIntent(false);
				Intent xStop = new Intent(getActivity(), JxVPNService.class);
				getActivity().stopService(xStop);
				antiTorrent();
            }
        }

        try {
            if (sp.getString("mUser", "").isEmpty()) {
               	Context context = JxApplication.getContext();
				CharSequence text = "Please Fill Username";
				int duration = Toast.LENGTH_LONG;
				Toast toast = Toast.makeText(context, text, duration);
				toast.show();
				goToActivity(AccountDialog.class);
				} else if (sp.getString("mPass", "").isEmpty()) {
				Context context = JxApplication.getContext();
				CharSequence text = "Please Fill Password";
				int duration = Toast.LENGTH_LONG;
				Toast toast = Toast.makeText(context, text, duration);
				toast.show();
				goToActivity(AccountDialog.class);
            }		
		
            if (Custom.isChecked()) {
                mSPNetworks.setVisibility(View.GONE);
				custom_txt.setVisibility(View.VISIBLE);
            } else {
				mSPNetworks.setVisibility(View.VISIBLE);
                custom_txt.setVisibility(View.GONE);
            }

            if (JxApplication.getVirus()) {
                Intent AntiVirus = getActivity().getIntent();
                getActivity().finish();
                startActivity(AntiVirus);
            }

            if (JxApplication.getJxGuard()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Developer Message !");
                builder.setIcon(R.drawable.ic_launcher);
                builder.setMessage(JxApplication.getDevMsg());
                builder.setPositiveButton("Okay", null);
                builder.create().show();
            }

            if (!JxApplication.getStopVPN()) {
                connect_button.setEnabled(true);
            } else {
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Developer Message !");
                builder.setIcon(R.drawable.ic_launcher);
                builder.setMessage("Connect Button Disabled\nby Dev.\n\nMessage:\n" + JxApplication.getDevMsg());
                builder.setPositiveButton("Okay", null);
                builder.create().show();
                connect_button.setEnabled(false);
				stop_service();
				submitDisconnectIntent(false);
				Intent xStop = new Intent(getActivity(), JxVPNService.class);
				getActivity().stopService(xStop);
            }			
        } catch (Exception e) {
			Context context = getActivity().getApplicationContext();
			CharSequence text = e.getLocalizedMessage();
			int duration = Toast.LENGTH_SHORT;
			Toast toast = Toast.makeText(context, text, duration);
			toast.show();
		}
    }

    @Override
    public void onDestroy() {
        stop();
        Log.d(TAG, "CLI: onDestroy called");
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "CLI: onStart");
        startup_state |= S_ONSTART_CALLED;
		if (finish_on_connect == FinishOnConnect.ENABLED) finish_on_connect = FinishOnConnect.ENABLED_ACROSS_ONSTART;
		final boolean active = is_active();
        if (active) {
            schedule_stats();
        }
		if (process_autostart_intent(active)) {
            ui_setup(active, UIF_RESET, null);
        }
		m_background = new Thread (new Runnable() {
            @Override
            public void run() {
                while (isRunning) {
                    try {
                        int waited = 0;
                        while(waited < 3000) {
                            Thread.sleep(1000);
                            waited += 1000;
                        }
                    } catch (InterruptedException e) {
                        // interrupted: end the background thread
                        return;
                    }
                }
            }
        });
        isRunning = true;
        m_background.start();
    }

    private boolean process_autostart_intent(boolean active) {
        if ((startup_state & S_BIND_CALLED) != 0 && (startup_state & S_ONSTART_CALLED) != 0) {
            final Intent intent = getActivity().getIntent();
            final String at_key = "net.openvpn.openvpn.AUTOSTART_PROFILE_NAME";
            final String profile = intent.getStringExtra(at_key);
            if (profile != null) {
                autostart_profile_name = null;
                Log.d(TAG, String.format("CLI: autostart: %s", profile));
                intent.removeExtra(at_key);
                if (!active) {
                    final JxVPNService.ProfileList pl = profile_list();
                    if (pl != null && pl.get_profile_by_name(profile) != null) {
                        autostart_profile_name = profile;
                        return true;
                    } else {
                        ok_dialog(resString(R.string.profile_not_found), profile);
                    }
                } else {
                    if (!current_profile().get_name().equals(profile)) {
                        autostart_profile_name = profile;
                        submitDisconnectIntent(false);
                    }
                }
            }
        }
        return false;
    }

    private void cancel_ui_reset() {
        ui_reset_timer_handler.removeCallbacks(ui_reset_timer_task);
    }

    private void schedule_ui_reset(long delay) {
        cancel_ui_reset();
        ui_reset_timer_handler.postDelayed(ui_reset_timer_task, delay);
    }

    private void hide_status() {
        status_view.setVisibility(View.GONE);
    }

    private void show_status(String status) {
        status_view.setVisibility(View.VISIBLE);
        status_view.setText(status);
		Reload();
    }

    private void show_status(int id) {
        status_view.setVisibility(View.VISIBLE);
        status_view.setText(id);
    }

    // schedule periodic updating of stats display
    private void cancel_stats() {
        stats_timer_handler.removeCallbacks(stats_timer_task);
    }

    private void schedule_stats() {
        cancel_stats();
        // in 1 second, update stats
        stats_timer_handler.postDelayed(stats_timer_task, 1000);
    }

    private static String render_bandwidth(long bytes) {
        float b = bytes;
        String units = null;
        if (b >= 1000000000000f) {
            b /= 1099511627776f;
            units = "TB";
        } else if (b >= 1000000000) {
            b /= 1073741824;
            units = "GB";
        } else if (b >= 1000000) {
            b /= 1048576;
            units = "MB";
        } else if (b >= 1000) {
            b /= 1024;
            units = "KB";
        }

        if (units != null)
            return String.format("%.2f %s", b, units);
        else
            return String.format("%.0f", b);
    }

    private String render_last_pkt_recv(int seconds) {
        if (seconds >= 3600) {
            return resString(R.string.lpr_gt_1_hour_ago);
        } else if (seconds >= 120) {
            return String.format(resString(R.string.lpr_gt_n_min_ago), (seconds / 60));
        } else if (seconds >= 2) {
            return String.format(resString(R.string.lpr_n_sec_ago), seconds);
        } else if (seconds == 1) {
            return resString(R.string.lpr_1_sec_ago);
        } else if (seconds == 0) {
            return resString(R.string.lpr_lt_1_sec_ago);
        } else {
            return "";
        }
    }

    private void show_stats() {
        if (is_active()) {
            final JxVPNService.ConnectionStats cstats = get_connection_stats();
            last_pkt_recv_view.setText(render_last_pkt_recv(cstats.last_packet_received));
            duration_view.setText(JxVPNClientBase.render_duration(cstats.duration));
            bytes_in_view.setText(render_bandwidth(cstats.bytes_in));
            bytes_out_view.setText(render_bandwidth(cstats.bytes_out));
        }
    }


    private void clear_stats() {
        last_pkt_recv_view.setText("");
        duration_view.setText("");
        bytes_in_view.setText("");
        bytes_out_view.setText("");
        reset_conn_info();
    }
	
	private int n_profiles_loaded() {
        final JxVPNService.ProfileList pl = profile_list();
        if (pl != null)
            return pl.size();
        else
            return 0;
    }


    private String selected_profile_name() {
        final JxVPNService.ProfileList pl = profile_list();
        String name;
        if (pl != null && pl.size() > 0) {
            if (pl.size() == 1)
                name = pl.get(0).get_name();
            else
                name = SpinUtil.get_spinner_selected_item(profile_spin);
        } else
            name = null;
        return name != null ? name : "UNDEFINED_PROFILE";
    }

    private JxVPNService.Profile selected_profile() {
        final JxVPNService.ProfileList pl = profile_list();
        return pl != null ? pl.get_profile_by_name(selected_profile_name()) : null;
    }

    private void clear_auth() {
        username_edit.setText("");
        pk_password_edit.setText("");
        password_edit.setText("");
        response_edit.setText("");
    }

    private void ui_setup(boolean active, int flags, String profile_override) {
        cancel_ui_reset();

        boolean xauto_connect = false;
        if ((flags & UIF_RESET) != 0 || active != last_active) {
            clear_auth();

            if (!active && autostart_profile_name != null) {
                profile_override = autostart_profile_name;
                autostart_profile_name = null;
                xauto_connect = true;
            }

            JxVPNService.Profile profile = null;
            final JxVPNService.ProfileList pl = profile_list();
            if (pl != null && pl.size() > 0) {
                ProfileSource profile_source = ProfileSource.UNDEF;

                SpinUtil.show_spinner(getActivity(), profile_spin, pl.profile_names());

                if (active) {
                    profile_source = ProfileSource.SERVICE;
                    profile = current_profile();
                }
                if (profile == null && profile_override != null) {
                    profile_source = ProfileSource.PRIORITY;
                    profile = pl.get_profile_by_name(profile_override);
                    if (profile == null) {
                        Log.d(TAG, "CLI: profile override not found");
                        xauto_connect = false;
                    }

                }
                if (profile == null) {
                    if ((flags & UIF_PROFILE_SETTING_FROM_SPINNER) != 0) {
                        profile_source = ProfileSource.SPINNER;
                        profile = pl.get_profile_by_name(SpinUtil.get_spinner_selected_item(profile_spin));
                    } else {
                        profile_source = ProfileSource.PREFERENCES;
                        profile = pl.get_profile_by_name(prefs.get_string("profile"));
                    }
                }
                if (profile == null) {
                    profile_source = ProfileSource.LIST0;
                    profile = pl.get(0);
                }
                if (profile_source != ProfileSource.PREFERENCES && (flags & UIF_REFLECTED) == 0) {
                    prefs.set_string("profile", profile.get_name());
                    gen_ui_reset_event(true);
                }
                if (profile_source != ProfileSource.SPINNER)
                    SpinUtil.set_spinner_selected_item(profile_spin, profile.get_name());
                profile_group.setVisibility(View.VISIBLE);
                profile_spin.setEnabled(!active);
            } else
                profile_group.setVisibility(View.GONE);

            EditText reqFocus = null;

            if (profile != null) {
				
                if ((flags & UIF_RESET) != 0) {
                    profile.reset_dynamic_challenge();
				}

                // server selection group
                if (!active && profile.server_list_defined()) {
                    SpinUtil.show_spinner(getActivity(), server_spin, profile.get_server_list().display_names());
                    String server = prefs.get_string_by_profile(profile.get_name(), "server");
					if (server != null)
						SpinUtil.set_spinner_selected_item(server_spin, server);
                    server_group.setVisibility(View.VISIBLE);
                } else {
                    server_group.setVisibility(View.GONE);
                }

                if (!active && !profile.get_autologin() && profile.challenge_defined()) {
                    cr_group.setVisibility(View.VISIBLE);
                    JxVPNService.Challenge c = profile.get_challenge();
                    challenge_view.setText(c.get_challenge());
                    challenge_view.setVisibility(View.VISIBLE);
                    if (c.get_response_required()) {
                        if (c.get_echo()) {
                            response_edit.setTransformationMethod(SingleLineTransformationMethod.getInstance());
                        } else {
                            response_edit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        }
                        response_edit.setVisibility(View.VISIBLE);
                        reqFocus = response_edit;
                    } else {
                        response_edit.setVisibility(View.GONE);
                    }
                    if (profile.is_dynamic_challenge())
                        schedule_ui_reset(profile.get_dynamic_challenge_expire_delay());
                } else {
                    cr_group.setVisibility(View.GONE);
                }

                if (active) {
                    conn_details_group.setVisibility(View.VISIBLE);
					Intent i = new Intent(getActivity(), JxTunnelService.class);
					getActivity().startService(i);
                    connect_button.setVisibility(View.GONE);
                    disconnect_button.setVisibility(View.VISIBLE);
                } else {
                    conn_details_group.setVisibility(View.GONE);
					Intent i = new Intent(getActivity(), JxTunnelService.class);
					getActivity().stopService(i);
					Tunnel_type.setText("");
                    connect_button.setVisibility(View.VISIBLE);
                    disconnect_button.setVisibility(View.GONE);
                    options_group.setVisibility(View.VISIBLE);
                    duration_group.setVisibility(View.GONE);
                }
                // a challenge response is required before an automatic connect
                if (reqFocus != null)
                    xauto_connect = false;
                req_focus(reqFocus);
            } else {
                post_import_help_blurb.setVisibility(View.GONE);
                server_group.setVisibility(View.GONE);
                username_group.setVisibility(View.GONE);
                pk_password_group.setVisibility(View.GONE);
                password_group.setVisibility(View.GONE);
                cr_group.setVisibility(View.GONE);
                conn_details_group.setVisibility(View.GONE);
                options_group.setVisibility(View.VISIBLE);
                duration_group.setVisibility(View.GONE);
				show_status("new_settings_detected");
            }
            if (active) {
                schedule_stats();
            } else {
                cancel_stats();
            }
        }
        last_active = active;
        if (xauto_connect && !active) {
            finish_on_connect = FinishOnConnect.ENABLED;
			start_connect();
        }
    }

    private void set_enabled(EditText et, boolean status) {
        et.setEnabled(status);
        et.setFocusable(status);
        et.setFocusableInTouchMode(status);
    }

    private void Reload(){
        if (status_view.getText() == "new_settings_detected") {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
            builder.setTitle("New Settings Detected");
            builder.setIcon(R.drawable.ic_launcher);
            builder.setMessage("Please Tap Reload to Apply New Settings")
            .setPositiveButton("Reload", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    MaterialStyles.a.restart();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }
	
	private void msg(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
        builder.setTitle("  Warning !!!");
        builder.setIcon(R.drawable.ic_launcher);
        builder.setMessage(Html.fromHtml(msg))
                .setPositiveButton("Okay", null);
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onClick(View v) {
        cancel_ui_reset();
        autostart_profile_name = null;
        finish_on_connect = FinishOnConnect.DISABLED;

        int id = v.getId();
		Reload();
		debug();
        if (id == R.id.connect) {
			if (mCerts.get(mSPServers.getSelectedItemPosition()).equals("true")) sp.edit().putString("CertData", certA.getText().toString()).commit();
			else if (mCerts.get(mSPServers.getSelectedItemPosition()).equals("false")) sp.edit().putString("CertData", certB.getText().toString()).commit();
            if (sp.getString("mUser", "").isEmpty() || sp.getString("mPass", "").isEmpty()) {
				goToActivity(AccountDialog.class);
            } else {
                try {
                    String content = Utils.readFile(getActivity(), "config.json");
                    JSONObject jObj = new JSONObject(content);
                    String msg = jObj.getString("WarningMsg"); //Popup Warning here
                    if (mMsg.get(mSPServers.getSelectedItemPosition()).equals("true")) msg(msg);
                } catch(JSONException e) {
					Log.e(TAG, "parse json error");
				}
				if (Integer.parseInt(antiSnifferCount()) > 0) antiSniffer();
				else if (mTorrent.get(mSPServers.getSelectedItemPosition()).equals("true")) start_connect();
				else if (mTorrent.get(mSPServers.getSelectedItemPosition()).equals("false")) {
					if (Integer.parseInt(antiTorrentCount()) > 0) antiTorrent();
					else start_connect();
				}
            }
        } else if (id == R.id.disconnect) {
			submitDisconnectIntent(false);
			Intent i = new Intent(getActivity(), JxVPNService.class);
			getActivity().stopService(i);
        }
    }

    private void start_connect() {
        cancel_ui_reset();
		Utils.writeProfile(getActivity(), "client\nauth-user-pass\n<ca>Momoland</ca>");
		Intent intent = VpnService.prepare(getActivity());
		if (intent != null) {
			try {
				Log.d(TAG, "CLI: requesting VPN actor rights");
				startActivityForResult(intent, REQUEST_VPN_ACTOR_RIGHTS);
			} catch (ActivityNotFoundException e) {
				Log.e(TAG, "CLI: requesting VPN actor rights failed", e);
				ok_dialog(resString(R.string.vpn_permission_dialog_missing_title),
				resString(R.string.vpn_permission_dialog_missing_text));
			}
		} else {
			Log.d(TAG, "CLI: app is already authorized as VPN actor");
			resolve_epki_alias_then_connect();
		}
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean handled = false;
        if (v.getId() == R.id.conn_details_boxed && event.getAction() == MotionEvent.ACTION_DOWN) {
            boolean expand_stats = prefs.get_boolean("expand_stats", false);
            prefs.set_boolean("expand_stats", !expand_stats);
            set_visibility_stats_expansion_group();
            handled = true;
        }
        return handled;
    }

    @Override
    public PendingIntent get_configure_intent(int request_id) {
        return PendingIntent.getActivity(getActivity(),
                request_id,
				getActivity().getIntent(),
                PendingIntent.FLAG_CANCEL_CURRENT);
    }

    private void resolve_epki_alias_then_connect() {
        resolveExternalPkiAlias(selected_profile(), new EpkiPost() {
            @Override
            public void post_dispatch(String epki_alias) {
                do_connect(epki_alias);
            }
        });
    }

    private void do_connect(String epki_alias) {

        // Begin Auth
        String mUser = sp.getString("mUser", "");
        String mPass = sp.getString("mPass", "");
        String profile_name = selected_profile_name();
        String server_override = null;
        String dynamic_challenge_cookie = null;
        String sso_methods = null;
        if (server_group.getVisibility() == View.VISIBLE)
            server_override = SpinUtil.get_spinner_selected_item(server_spin);
        if (cr_group.getVisibility() == View.VISIBLE)
            dynamic_challenge_cookie = response_edit.getText().toString();
        boolean eval_profile = true;
        clear_auth();

        String protoOverride = prefs.get_string("vpn_proto");
        String cTimeout = prefs.get_string("conn_timeout");
        String compMode = prefs.get_string("compression_mode");

        clear_stats();
        submitConnectIntent(profile_name, server_override, protoOverride, cTimeout, mUser, mPass, false, null, dynamic_challenge_cookie, epki_alias, compMode, sso_methods, null, null, eval_profile, get_gui_version("net.openvpn.connect.android"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, String.format("CLI: onActivityResult request=%d result=%d", requestCode, resultCode));
        switch (requestCode) {
            case REQUEST_VPN_ACTOR_RIGHTS:
                if (resultCode == Activity.RESULT_OK) {
                    resolve_epki_alias_then_connect();
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    if (finish_on_connect == FinishOnConnect.ENABLED)
                        getActivity().finish();
                    else if (finish_on_connect == FinishOnConnect.ENABLED_ACROSS_ONSTART) {
                        finish_on_connect = FinishOnConnect.ENABLED;
                        start_connect();
                    }
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    private TextView last_visible_edittext() {
        for (int i = 0; i < textgroups.length; ++i) {
            if (textgroups[i].getVisibility() == View.VISIBLE)
                return textviews[i];
        }
        return null;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (v != last_visible_edittext())
            return false;
        if (action_enter(actionId, event)) {
            if (connect_button.getVisibility() == View.VISIBLE)
                onClick(connect_button);
        }        
        return true;
    }

    private void req_focus(EditText et) {
        boolean auto_keyboard = prefs.get_boolean("auto_keyboard", false);
        if (et != null) {
            et.requestFocus();
            if (auto_keyboard) {
                raise_keyboard(et);
            }
        } else {
            main_scroll_view.requestFocus();
            if (auto_keyboard) {
                dismiss_keyboard();
            }
        }
    }

    private void raise_keyboard(EditText et) {
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private void dismiss_keyboard() {
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            for (TextView tv : textviews) {
                imm.hideSoftInputFromWindow(tv.getWindowToken(), 0);
            }
        }
    }

    private void load_ui_elements() {
        post_import_help_blurb = mView.findViewById(R.id.post_import_help_blurb);
        profile_group = mView.findViewById(R.id.profile_group);
        main_scroll_view = mView.findViewById(R.id.main_scroll_view);
        server_group = mView.findViewById(R.id.server_group);
        username_group = mView.findViewById(R.id.username_group);
        password_group = mView.findViewById(R.id.password_group);
        pk_password_group = mView.findViewById(R.id.pk_password_group);
        cr_group = mView.findViewById(R.id.cr_group);		
        conn_details_group = mView.findViewById(R.id.conn_details_group);

        DIRECT = jxModeButton(mView, R.id.xDirect);
        INJECT = jxModeButton(mView, R.id.xInject);
        SSL = jxModeButton(mView, R.id.xSSL);
		INJECT.setChecked(JxApplication.getHttpTcpMode());
		DIRECT.setChecked(JxApplication.getDirectMode());
		SSL.setChecked(JxApplication.getSslTlsMode());
		custom_txt = mView.findViewById(R.id.custom_txt);
		
		
        options_group = mView.findViewById(R.id.options_group);
        duration_group = mView.findViewById(R.id.duration_group);
        stats_group = mView.findViewById(R.id.stats_group);
        stats_expansion_group = mView.findViewById(R.id.stats_expansion_group);
        info_group = mView.findViewById(R.id.info_group);
        profile_spin = mView.findViewById(R.id.profile);
        proxy_spin = mView.findViewById(R.id.proxy);
        server_spin = mView.findViewById(R.id.server);
        challenge_view = mView.findViewById(R.id.challenge);
        username_edit = mView.findViewById(R.id.username);
        password_edit = mView.findViewById(R.id.password);
        pk_password_edit = mView.findViewById(R.id.pk_password);
        response_edit = mView.findViewById(R.id.response);
        password_save_checkbox = mView.findViewById(R.id.password_save);		
		pk_password_save_checkbox = mView.findViewById(R.id.pk_password_save);
		status_view = mView.findViewById(R.id.status);
        connect_button = mView.findViewById(R.id.connect);
        disconnect_button = mView.findViewById(R.id.disconnect);
        details_more_less = mView.findViewById(R.id.details_more_less);
        last_pkt_recv_view = mView.findViewById(R.id.last_pkt_recv);
        duration_view = mView.findViewById(R.id.duration);
        bytes_in_view = mView.findViewById(R.id.bytes_in);
        bytes_out_view = mView.findViewById(R.id.bytes_out);

        connect_button.setOnClickListener(HomeFragment.this);
        disconnect_button.setOnClickListener(HomeFragment.this);
        mView.findViewById(R.id.conn_details_boxed).setOnTouchListener(HomeFragment.this);

        profile_spin.setOnItemSelectedListener(HomeFragment.this);
        proxy_spin.setOnItemSelectedListener(HomeFragment.this);
        server_spin.setOnItemSelectedListener(HomeFragment.this);
		
        username_edit.setOnEditorActionListener(HomeFragment.this);
        password_edit.setOnEditorActionListener(HomeFragment.this);
        pk_password_edit.setOnEditorActionListener(HomeFragment.this);
        response_edit.setOnEditorActionListener(HomeFragment.this);

        textgroups = new View[]{
                cr_group,
                password_group,
                pk_password_group,
                username_group,
        };
        textviews = new EditText[]{
                response_edit,
                password_edit,
                pk_password_edit,
                username_edit,
        };
    }

    public void mRestart(Activity cntx) {
		Intent xStop = new Intent(getActivity(), JxVPNService.class);
        getActivity().stopService(xStop);
		Intent xStopX = new Intent(getActivity(), JxTunnelService.class);
        getActivity().stopService(xStopX);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR) {
            try {
                if (cntx != null) {
                    PackageManager pm = cntx.getPackageManager();
                    if (pm != null) {
                        Intent mStartActivity = pm.getLaunchIntentForPackage(cntx.getPackageName());
                        if (mStartActivity != null) {
                            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            PendingIntent mPendingIntent = PendingIntent.getActivity(cntx, android.os.Process.myPid(), mStartActivity, PendingIntent.FLAG_CANCEL_CURRENT);
                            AlarmManager mgr = (AlarmManager) cntx.getSystemService(Context.ALARM_SERVICE);
                            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
                            System.exit(0);
                        } else {
                            Log.e(TAG, "Was not able to restart application, mStartActivity null");
                        }
                    } else {
                        Log.e(TAG, "Was not able to restart application, PM null");
                    }
                } else {
                    Log.e(TAG, "Was not able to restart application, Context null");
                }
            } catch (Exception ex) {
                Log.e(TAG, "Was not able to restart application");
            }
        } else {
            final Intent intent = cntx.getPackageManager().getLaunchIntentForPackage(cntx.getPackageName());
            cntx.finishAffinity();
            cntx.startActivity(intent);
            System.exit(0);
        }
    }

    private void goToActivity(Class<?> mClass) {
        Intent toActivity = new Intent(getActivity(), mClass);
        startActivity(toActivity);
    }
	
	public static byte[] hexString2Bytes(String hexString) {
        if (isSpace(hexString)) return null;
        int len = hexString.length();
        if (len % 2 != 0) {
            hexString = "0" + hexString;
            len = len + 1;
        }
        char[] hexBytes = hexString.toUpperCase().toCharArray();
        byte[] ret = new byte[len >> 1];
        for (int i = 0; i < len; i += 2) {
            ret[i >> 1] = (byte) (hex2Dec(hexBytes[i]) << 4 | hex2Dec(hexBytes[i + 1]));
        }
        return ret;
    }

    private static int hex2Dec(final char hexChar) {
        if (hexChar >= '0' && hexChar <= '9') return hexChar - '0';
        else if (hexChar >= 'A' && hexChar <= 'F') return hexChar - 'A' + 10;
        else throw new IllegalArgumentException();
    }

    public static boolean isSpace(final String s) {
        if (s == null) return true;
        for (int i = 0, len = s.length(); i < len; ++i) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public void jxAntiTorrent() {
		antiSniffer();
        if (Integer.parseInt(antiSnifferCount()) > 0) {
			stop_service();
			submitDisconnectIntent(false);
			Intent xStop = new Intent(getActivity(), JxVPNService.class);
			getActivity().stopService(xStop);
            antiSniffer();
        }

        if (mTorrent.get(mSPServers.getSelectedItemPosition()).equals("false")) {
            if (Integer.parseInt(antiTorrentCount()) > 0) {
				stop_service();
				submitDisconnectIntent(false);
				Intent xStop = new Intent(getActivity(), JxVPNService.class);
				getActivity().stopService(xStop);
                antiTorrent();
            }
        }
    }
}

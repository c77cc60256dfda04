package dev.plus.rutunnelvip;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.support.design.internal.BaseLineLayouts;
import android.support.v7.app.AppCompatDelegate;

import dev.plus.rutunnelvip.activity.MainActivity;
import dev.plus.rutunnelvip.utils.KenInf;
import dev.plus.rutunnelvip.utils.SharedPrefsInf;
import dev.plus.rutunnelvip.utils.VPNUtils;
import dev.plus.rutunnelvip.view.styles.f;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JxApplication {

    public static int getListenPort() {
        return 8989;
    }

    public static int getSendBuffer() {
        return 1024;
    }

    public static int getReceiveBuffer() {
        return 4092;
    }

    private static JxApplication sInstance;
    private static JxApplication nthis;
    private static JxApplication instance;
    private static SharedPreferences sharedPreferences;
    private static KenInf utils;
    public static Context context;
    private static final String TAG = "SampleCrashingApp";
    public static String deviceID = "C6180C87CB3A7620";
    private static PackageManager pmanager;
    public static final String color_bar = "#FF0F00";
    public static final String color_graph_text = "#ffffff";
    public static final String color_download_graph = "#ffff00";
    public static final String color_upload_graph = "#00FFFF";
    public static final String update_msg = "UPDATE_MESSAGE";
    public static final String information = "INFORMATION";
    public JxApplication(){

    }

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public void initialize(Context ctx) {
        context = ctx;
        pmanager = ctx.getPackageManager();
        nthis = this;
        VPNUtils.init(ctx);
        sInstance = this;
        instance = this;
        utils = new SharedPrefsInf();
        sharedPreferences = utils.getSecurePreferences(ctx);
    }

    public static Context getAppContext() {
        return context;
    }

    public static JxApplication getInstance() {
        return instance;
    }


    public static SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    public static KenInf getUtils() {
        return utils;
    }
    public static Context getContext() {
        return context;
    }

    static SharedPreferences sp = MainActivity.sp;

    /**
     * get application version
     *
     * @return String
     */
    public static String getAppVersion() {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return packageInfo.versionName + " Build " + packageInfo.versionCode;
        } catch (Exception e) {
            return "-";
        }
    }

    public static boolean deleteFile(File file) {
        boolean result = true;
        if (file != null) {
            if (file.isDirectory()) {
                String[] children = file.list(); //get File in folder.
                int numChildren = children.length;
                for (int i = 0; i < numChildren; i++) {
                    File child = new File(file, children[i]);
                    if (deleteFile(child) && result) {
                        result = true;
                    } else {
                        result = false;
                    }
                }
                result = file.delete() && result;
            } else {
                result = file.delete();
            }
        }
        return result;
    }

    /**
     * get String from values
     */
    public static String resString(int resid) {
        return context.getString(resid);
    }

    public static JxApplication getThis() {
        return nthis;
    }

    public static PackageManager getPackManager() {
        return pmanager;
    }

    /**
     * getting preference value here
     */
    public static SharedPreferences getPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(JxApplication.getContext());
    }

    public static String getInfo() {
        return JxApplication.getString(information, "");
    }

    public static void setInfo(String value) {
        JxApplication.setString(information, value);
    }
    public static String getString(String key, String defaultValue) {
        return getPrefs().getString(key, defaultValue);
    }

    public static void setString(String key, String value) {
        getPrefs().edit().putString(key, value).commit();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getPrefs().getBoolean(key, defaultValue);
    }

    public static void setBoolean(String key, boolean value) {
        getPrefs().edit().putBoolean(key, value).commit();
    }

    public static boolean getHttpTcpMode() {
        return JxApplication.getBoolean("use_http_tcp", false);
    }

    public static void setHttpTcpMode(boolean value) {
        JxApplication.setBoolean("use_http_tcp", value);
    }

    public static boolean getDirectMode() {
        return JxApplication.getBoolean("use_direct_method", false);
    }

    public static void setDirectMode(boolean value) {
        JxApplication.setBoolean("use_direct_method", value);
    }

    public static boolean getSslTlsMode() {
        return JxApplication.getBoolean("use_ssl_tls", false);
    }

    public static void setSslTlsMode(boolean value) {
        JxApplication.setBoolean("use_ssl_tls", value);
    }

    public static final StringBuffer getOvpnSetup(String setup) {
        return new StringBuffer().append(setup);
    }

    public static final String getConfiguration() {
        final String main = getRemoteServer();
        final int port = getSquidPort();
        return getOvpnConfig(main,port);
    }

    private static final String getRemoteConfig(final String server) {
        final StringBuffer connect_setup = new StringBuffer();
        if (getUDPmode()) {
            connect_setup.append(getHostServer() + " " + getOvpnPortUDP());
        } else if (getSslTlsMode()) {
            connect_setup.append(getHostServer() + " " +
                    JxApplication.getOvpnSslPort());
        } else if (getHttpTcpMode() || getDirectMode()) {
            if (getWSS()) {
                //wss
                connect_setup.append(getSpoofHost() + " " +
                        JxApplication.getSpoofPort());
            } else {
                //http
                connect_setup.append(server + " " +
                        JxApplication.getOvpnPortTCP());
            }
        } else {
            connect_setup.append(JxApplication.getRemoteServer() + " " +
                    JxApplication.getOvpnPortTCP());
        }
        return connect_setup.toString();
    }

    public static final String getOvpnConfig(final String main, final int port) {
        return setOvpnConfig(getRemoteConfig(main),port);
    }

    public static final String setOvpnConfig(String main, int port) {
        StringBuffer val1 = new StringBuffer().append("remote " + main + " " + "\n");
        final String[] af = main.split(" ");
        final String host = af[0];
        StringBuffer val2 = new StringBuffer(getProxyConfig(host, port)).append(f.c()).append(getCertClient());
        return val1 + "" + val2;
    }

    private static final StringBuffer getProxyConfig(final String host, int port) {
        StringBuffer proxy_setup = new StringBuffer();
        if (getUDPmode()) {
            proxy_setup.append("client" + "\n");
            proxy_setup.append("dev tun" + "\n");
            proxy_setup.append("float" + "\n");
            proxy_setup.append("pull" + "\n");
            proxy_setup.append("proto udp" + "\n");
            proxy_setup.append("cipher none" + "\n");
            proxy_setup.append("auth none" + "\n");
            proxy_setup.append("auth-user-pass" + "\n");
            proxy_setup.append("reneg-sec 86400" + "\n");
            proxy_setup.append("redirect-gateway def1" + "\n");
            proxy_setup.append("verb 0" + "\n");
            proxy_setup.append("setenv CLIENT_CERT 0" + "\n");
        } else {
            if (getDirectMode()) {
                proxy_setup.append("client" + "\n");
                proxy_setup.append("dev tun" + "\n");
                proxy_setup.append("float" + "\n");
                proxy_setup.append("pull" + "\n");
                proxy_setup.append("proto tcp" + "\n");
                proxy_setup.append("cipher none" + "\n");
                proxy_setup.append("auth none" + "\n");
                proxy_setup.append("auth-user-pass" + "\n");
                proxy_setup.append("reneg-sec 86400" + "\n");
                proxy_setup.append("redirect-gateway def1" + "\n");
                proxy_setup.append("verb 0" + "\n");
                proxy_setup.append("setenv CLIENT_CERT 0" + "\n");
                proxy_setup.append(JxApplication.getOvpnAddLine() + "\n");
                proxy_setup.append("http-proxy " + getSquidAddress() + " " + getSquidPort() + "\n");
                proxy_setup.append("http-proxy-retry" + "\n");
                proxy_setup.append("http-proxy-timeout 5" + "\n");
                proxy_setup.append("http-proxy-option CUSTOM-HEADER Host " + getDirectHost() + "\n");
                proxy_setup.append("http-proxy-option CUSTOM-HEADER X-Online-Host " + getDirectHost() + "\n");
                proxy_setup.append("http-proxy-option CUSTOM-HEADER X-Forward-Host " + getDirectHost() + "\n");
                proxy_setup.append("http-proxy-option CUSTOM-HEADER Connection Keep-Alive" + "\n");
                proxy_setup.append("http-proxy-option CUSTOM-HEADER Proxy-Connection Keep-Alive" + "\n");
            } else {
                if (getSslTlsMode() || getHttpTcpMode()) {
                    proxy_setup.append("http-proxy 127.0.0.1 8989" + "\n");
                    proxy_setup.append("client" + "\n");
                    proxy_setup.append("dev tun" + "\n");
                    proxy_setup.append("float" + "\n");
                    proxy_setup.append("pull" + "\n");
                    proxy_setup.append("proto tcp" + "\n");
                    proxy_setup.append("cipher none" + "\n");
                    proxy_setup.append("auth none" + "\n");
                    proxy_setup.append("auth-user-pass" + "\n");
                    proxy_setup.append("reneg-sec 86400" + "\n");
                    proxy_setup.append("redirect-gateway def1" + "\n");
                    proxy_setup.append("verb 0" + "\n");
                    proxy_setup.append("setenv CLIENT_CERT 0" + "\n");
                } else {
                    proxy_setup.append("client" + "\n");
                    proxy_setup.append("dev tun" + "\n");
                    proxy_setup.append("float" + "\n");
                    proxy_setup.append("pull" + "\n");
                    proxy_setup.append("proto tcp" + "\n");
                    proxy_setup.append("cipher none" + "\n");
                    proxy_setup.append("auth none" + "\n");
                    proxy_setup.append("auth-user-pass" + "\n");
                    proxy_setup.append("reneg-sec 86400" + "\n");
                    proxy_setup.append("redirect-gateway def1" + "\n");
                    proxy_setup.append("verb 0" + "\n");
                    proxy_setup.append("setenv CLIENT_CERT 0" + "\n");
                    proxy_setup.append(JxApplication.getOvpnAddLine() + "\n");
                    proxy_setup.append("http-proxy " + getSquidAddress() + " " + getSquidPort() + "\n");
                    proxy_setup.append("http-proxy-retry" + "\n");
                    proxy_setup.append("http-proxy-timeout 5" + "\n");
                    proxy_setup.append("http-proxy-option CUSTOM-HEADER Host " + getDirectHost() + "\n");
                    proxy_setup.append("http-proxy-option CUSTOM-HEADER X-Online-Host " + getDirectHost() + "\n");
                    proxy_setup.append("http-proxy-option CUSTOM-HEADER X-Forward-Host " + getDirectHost() + "\n");
                    proxy_setup.append("http-proxy-option CUSTOM-HEADER Connection Keep-Alive" + "\n");
                    proxy_setup.append("http-proxy-option CUSTOM-HEADER Proxy-Connection Keep-Alive" + "\n");
                }
            }
        }
        return proxy_setup;
    }


    public static boolean getUDPmode() {
        return JxApplication.getBoolean("use_udp_method", false);
    }

    public static void setUDPmode(boolean value) {
        JxApplication.setBoolean("use_udp_method", value);
    }

    public static String getSquidAddress() {
        return getSquidProxy().split(":")[0];
    }

    public static int getSquidPort() {
        String[] parts = getSquidProxy().split(":");
        return Integer.parseInt(parts.length > 1 ? parts[1] : getPortSquid());
    }

    public static String getSquidProxy() {
        return JxApplication.getString("SQUID_PROXY", "");
    }

    public static void setSquidProxy(String value) {
        JxApplication.setString("SQUID_PROXY", value);
    }

    public static String getHostServer() {
        return JxApplication.getString("HOST_SERVER", "");
    }

    public static void setHostServer(String value) {
        JxApplication.setString("HOST_SERVER", value);
    }

    public static final StringBuffer getCertClient() {
        return new StringBuffer().append(BaseLineLayouts.x(sp.getString("CertData","")));
    }

    public static String getDefHost() {
        return JxApplication.getString("DEF_HOST", "");
    }

    public static void setDefHost(String host) {
        JxApplication.setString("DEF_HOST", host);
    }

    public static String getSpoofHost() {
        return getSniHost().split(":")[0];
    }

    public static String getSniHost() {
        return JxApplication.getString("SNI_HOST", "");
    }

    public static void setSniHost(String value) {
        JxApplication.setString("SNI_HOST", value);
    }

    public static String getDirectHost() {
        return JxApplication.getString("DIRECT_HOST", "");
    }

    public static void setDirectHost(String value) {
        JxApplication.setString("DIRECT_HOST", value);
    }

    public static int getSpoofPort() {
        return 443;
    }

    public static String getUserAgent() {
        String newUa =  System.getProperty("http.agent");
        if (newUa == null) {
            newUa = "Mozilla/5.0 (Windows NT 6.3; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/44.0.2403.130 Safari/537.36";
        }
        return newUa;
    }

    public static String getPayload() {
        return JxApplication.getString("PAYLOAD", "");
    }

    public static void setPayload(String value) {
        JxApplication.setString("PAYLOAD", value);
    }

    public static String getEncPayload() {
        return JxApplication.getString("ENCPAYLOAD", "");
    }

    public static void setEncPayload(String value) {
        JxApplication.setString("ENCPAYLOAD", value);
    }

    public static String getRemoteAddress() {
        return getRemoteServer();
    }

    public static String getRemoteServer() {
        return JxApplication.getString("REMOTE_SERVER", "");
    }

    public static void setRemoteServer(String value) {
        JxApplication.setString("REMOTE_SERVER", value);
    }

    public static boolean getAutoResponse() {
        return JxApplication.getBoolean("AUTO_RESPONSE", false);
    }

    public static void setAutoResponse(boolean value) {
        JxApplication.setBoolean("AUTO_RESPONSE", value);
    }

    public static String getRawData(String firstLine) {
        try {
            String[] firstLineArr = firstLine.split("\r\n")[0].split(" ");
            String firstHost[] = firstLineArr[1].split(":");
            String payLoad = JxApplication.getPayload();
            if (payLoad.isEmpty()) {
                return payLoad;
            }
            payLoad = payLoad.replace("[real_raw]", firstLine)
                    .replace("[raw]", firstLineArr[0])
                    .replace("[netData]", firstLineArr[0])
                    .replace("[realData]", firstLine)
                    .replace("[method]", firstLineArr[0])
                    .replace("[host_port]", firstLineArr[1])
                    .replace("[protocol]", firstLineArr[2])
                    .replace("[host]", firstHost[0])
                    .replace("[port]", firstHost[1])
                    .replace("[crlf]", "\r\n")
                    .replace("[cr]", "\r")
                    .replace("[lf]", "\n")
                    .replace("[lfcr]", "\n\r")
                    .replace("[ua]", JxApplication.getUserAgent())
                    .replace("\\r", "\r").replace("\\n", "\n");
            // Check lặp giá trị tự tạo [crlf*2]
            Pattern p = Pattern.compile("\\[(cr|lf|lfcr|crlf)\\*(.*?[0-9])\\]");
            Matcher m = p.matcher(payLoad);
            while (m.find()) {
                String flagCr = m.group(1);
                String loop = m.group(2);
                StringBuilder temp = new StringBuilder();
                for (int i = 0; i < Integer.valueOf(loop); i++) {
                    // replace new data.
                    temp.append(flagCr.replace("cr", "\r").replace("lf", "\n"));
                }
                // replace and loop again.
                payLoad = payLoad.replace("[" + flagCr + "*" + loop + "]", temp.toString());
            }
            return payLoad;
        } catch (Exception e) {
        }
        return null;
    }

    public static boolean getJxGuard() {
        return JxApplication.getBoolean("JX_GUARD", false);
    }

    public static void setJxGuard(boolean value) {
        JxApplication.setBoolean("JX_GUARD", value);
    }

    public static String getDevMsg() {
        return JxApplication.getString("DEVMSG", "");
    }

    public static void setDevMsg(String value) {
        JxApplication.setString("DEVMSG", value);
    }

    public static boolean getVirus() {
        return JxApplication.getBoolean("JX_VIRUS", false);
    }

    public static void setVirus(boolean value) {
        JxApplication.setBoolean("JX_VIRUS", value);
    }

    public static boolean getStopVPN() {
        return JxApplication.getBoolean("JX_STOPVPN", false);
    }

    public static void setStopVPN(boolean value) {
        JxApplication.setBoolean("JX_STOPVPN", value);
    }

    public static String getGenPayload() {
        return JxApplication.getString("GEN_PAYLOAD", "");
    }

    public static void setGenPayload(String value) {
        JxApplication.setString("GEN_PAYLOAD", value);
    }

    public static boolean getCustom() {
        return JxApplication.getBoolean("JX_CUSTOM", false);
    }
    public static void setCustom(boolean value) {
        JxApplication.setBoolean("JX_CUSTOM", value);
    }
    public static String getPortSquid() {
        return JxApplication.getString("SQUID", "");
    }
    public static void setPortSquid(String value) {
        JxApplication.setString("SQUID", value);
    }

    public static String getOvpnPortTCP() {
        return JxApplication.getString("OVPN_TCP","");
    }
    public static void setOvpnPortTCP(String value) {
        JxApplication.setString("OVPN_TCP", value);
    }

    public static String getOvpnPortUDP() {
        return JxApplication.getString("OVPN_UDP","");
    }
    public static void setOvpnPortUDP(String udp) {
        JxApplication.setString("OVPN_UDP", udp);
    }

    public static String getOvpnSslPort() {
        return JxApplication.getString("OVPN_SSL","");
    }
    public static void setOvpnSslPort(String ssl) {
        JxApplication.setString("OVPN_SSL", ssl);
    }

    public static String getOvpnAddLine() {
        return JxApplication.getString("OVPN_ADD","");
    }
    public static void setOvpnAddLine(String add) {
        JxApplication.setString("OVPN_ADD", add);
    }

    public static String getOvpnCustomPort() {
        return JxApplication.getString("OVPN_CUSTOM","");
    }
    public static void setOvpnCustomPort(String custom_port) {
        JxApplication.setString("OVPN_CUSTOM", custom_port);
    }

    public static String getMainServer() {
        return JxApplication.getString("MAIN_SERVER", "");
    }
    public static void setMainServer(String value) {
        JxApplication.setString("MAIN_SERVER", value);
    }

    public static String getMainServerName() {
        return JxApplication.getString("MAIN_SERVER_NAME", "");
    }
    public static void setMainServerName(String value) {
        JxApplication.setString("MAIN_SERVER_NAME", value);
    }


    public static boolean getAuto(){
        return JxApplication.getBoolean("JX_AUTO",false);
    }
    public static void setAuto(boolean value){
        JxApplication.setBoolean("JX_AUTO",value);
    }


    public static boolean getStatus(){
        return JxApplication.getBoolean("JX_STATS",false);
    }
    public static void setStatus(boolean value){
        JxApplication.setBoolean("JX_STATS",value);
    }

    public static boolean getWSS(){
        return JxApplication.getBoolean("JX_WSS",false);
    }
    public static void setWSS(boolean value){
        JxApplication.setBoolean("JX_WSS",value);
    }

    public static boolean getSTC(){
        return JxApplication.getBoolean("JX_STC",false);
    }
    public static void setSTC(boolean value){
        JxApplication.setBoolean("JX_STC",value);
    }
}

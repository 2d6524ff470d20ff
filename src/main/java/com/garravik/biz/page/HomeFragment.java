/*
 * Drives a home screen that shows sensor readings received over Bluetooth LE, manages a device
 * password through short byte commands, and shares a screenshot of the page. onActivityCreated
 * sets things up in order: the Volley queue, push-token registration, location, a Handler and a
 * worker thread, the views, the bound BluetoothLeService with its broadcast receiver, and finally
 * an LE scan. Once onServicesDiscovered finds the matching characteristic, every outgoing command
 * passes through writeBytes. The on…Result methods handle device and server outcomes, and several
 * of them start the next step. A password moves from onPageResult to a device command, then on
 * success to a server upload, with settingPassword and modifiedPassword holding it in between.
 */
package com.garravik.biz.page;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.baidu.location.BDLocationListener;
import com.garravik.biz.config.AppConfig;
import com.garravik.biz.net.PostRequest;
import com.garravik.biz.net.RequestQueueProvider;
import com.garravik.biz.page.bluetooth.BluetoothLeService;
import com.garravik.biz.page.media.MediaScanner;
import com.garravik.biz.util.LocationManager;
import com.garravik.biz.util.LoginNavigator;
import com.garravik.biz.util.PriceFormatter;
import com.garravik.core.app.Application;
import com.garravik.core.app.BaseFragment;
import com.garravik.core.upgrade.UpgradeManager;
import com.garravik.core.wormhole.Headers;
import com.garravik.core.resource.ResourceIds;
import com.garravik.core.util.NetworkUtils;
import com.garravik.core.util.ToastUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页片段
 * 
 */
@SuppressLint("NewApi")
public class HomeFragment extends BaseFragment implements View.OnClickListener
{
    private static final String TAG = HomeFragment.class.getName();

    // 服务和特征UUID，用于和蓝牙交互
    public final static UUID SERVICE_UUID = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    /**
     * onServicesDiscovered compares both UUIDs as strings, ignoring case. A characteristic is used
     * for writes and notifications only if it has the second UUID and sits inside a service with
     * the first.
     */
    public final static UUID CHARACTERISTIC_UUID = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");

    // 显示基本信息
    private TextView jiaquanTitle; // 甲醛标题
    /**
     * Each value view is paired with a title or advice view. showSensorValues writes the formatted
     * number to the value view and a band-dependent message to its partner.
     */
    private TextView jiaquanValue; // 甲醛值
    private TextView pmTitle; // PM2.5标题
    private TextView pmValue; // PM2.5数值
    private TextView uvAdvice; // UV提醒
    private TextView uvValue; // UV值
    private TextView sunTitle; // 日照标题
    private TextView sunValue; // 日照值
    private TextView shiduTitle; // 湿度标题
    private TextView shiduValue; // 湿度值
    private TextView temperatureAdvice; // 温度提醒
    private TextView temperatureValue; // 温度值

    // 设置的密码
    private String settingPassword;
    // 再次修改的密码
    private String modifiedPassword;

    // 位置信息
    private TextView locationText;

    /**
     * onClick tells the source apart by comparing the clicked view against these fields, so they
     * must be assigned by findViews before any click arrives.
     */
    private TextView settingButton; // 设置按钮
    private ImageView refreshButton; // 刷新数据按钮
    private TextView shareButton; // 分享按钮

    // 分享对话框，对话框组件
    private Dialog shareDialog;
    /**
     * These stay null until showShareDialog first builds the dialog, so before that no click can
     * match them in onClick.
     */
    private ImageView wxShareButton;
    private ImageView wxFriendShareButton;
    private TextView shareCancelButton;
    // 要分享到微信的截屏
    Bitmap shareBitmap;

    // 当前位置信息
    private LocationInfo locationInfo;

    // 请求队列
    private RequestQueue requestQueue;

    // 定位管理器
    LocationManager locator;

    // 蓝牙适配器
    BluetoothAdapter bluetoothAdapter;

    // 蓝牙管理器
    BluetoothManager bluetoothManager;

    // 写入指令的特征
    private BluetoothGattCharacteristic writeCharacteristic;

    // 保存密码回调监听器
    private com.android.volley.Response.Listener saveListener = new ReplyResponseListener(this);

    // 错误回调监听器
    private com.android.volley.Response.ErrorListener errorListener = new VolleyErrorListener(this);

    // 查询密码回调监听器
    private com.android.volley.Response.Listener queryListener = new StringResponseListener(this);

    // 删除密码回调监听器
    private com.android.volley.Response.Listener deleteListener = new StatusResponseListener(this);
    
    // 蓝牙服务信息
    BluetoothLeService bluetoothService;

    // 蓝牙服务连接的监听器
    ServiceConnection serviceConnection = new BluetoothServiceConnection(this);

    // 当前蓝牙连接的状态
    boolean connected;

    // 当蓝牙连接状态改变、服务解析完成时候的广播接收者
    private BroadcastReceiver gattUpdateReceiver = new BluetoothBroadcastReceiver(this);

    // 蓝牙扫描的回调
    BluetoothAdapter.LeScanCallback scanCallback = new DeviceScanCallback(this);

    // Handler实例
    Handler handler;

    // 工作线程
    ProtocolParser workerTask;

    // 蓝牙列表
    LinearLayout bluetoothLayout;

    // 盛放蓝牙设备的列表控件
    ListView devicesListView;

    // 蓝牙设备列表适配器
    DeviceListAdapter deviceAdapter;

    // 位置对象侦听器
    private BDLocationListener locationListener = new BluetoothLocationListener(this);

    // 微信分享服务
    IWXAPI wxApi;

    // 推送令牌信息监听器
    private com.android.volley.Response.Listener tokenListener = new DataResponseListener(this);

    // 推送令牌错误信息监听器
    private com.android.volley.Response.ErrorListener tokenErrorListener = new ReplyErrorListener(this);

    /**
     * byte[]转换为16进制字符串
     * 
     * @param bytes 字节数组
     * @return 16进制字符串
     */
    public static String bytesToHex(byte[] bytes)
    {
        // Produces lowercase two-digit hex joined by ", ". For example, {0x0A, (byte) 0xFF}
        // becomes "0a, ff", and an empty array gives an empty string.
        StringBuilder builder = new StringBuilder();

        for (int index = 0; index < bytes.length; index++)
        {
            if (builder.length() > 0)
            {
                builder.append(", ");
            }

            // The mask turns Java's signed byte into 0..255, so (byte) 0xFF, which is -1, prints
            // as "ff" rather than "ffffffff".
            String hex = Integer.toHexString(bytes[index] & 0xFF);

            // Values below 16 give a single hex digit, so they get a leading zero to keep every
            // entry two characters wide.
            if (hex.length() == 1)
            {
                hex = '0' + hex;
            }

            builder.append("");
            builder.append(hex);
        }

        return builder.toString();
    }

    /**
     * 将图片转换成PNG格式并返回相应的字节数组
     * 
     * @param bitmap 图片二进制对象
     * @return 字节数组
     */
    static byte[] bitmapToPng(Bitmap bitmap)
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        // PNG is lossless, so the quality argument of 100 has no effect on the output.
        bitmap.compress(CompressFormat.PNG, 100, out);

        byte[] byteArray = out.toByteArray();

        try
        {
            // Closing a ByteArrayOutputStream does nothing. The array is already copied out above,
            // so it does not depend on this close.
            out.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return byteArray;
    }

    /**
     * 截取当前页面，保存为PNG文件
     * 
     * @param file 截图文件
     */
    private void saveScreenShot(File file)
    {
        // getView returns null before onCreateView has run or after the view is destroyed. This
        // method is therefore only usable while the page is showing.
        View view = getView();
        // Bitmap.createBitmap throws on a zero width or height, which a view that is not yet laid
        // out can report. The max forces at least a 1×1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));

        try
        {
            // Creates any missing parent directories. An existing file at the path is overwritten.
            // An IOException is only logged, so the caller may find no file afterwards.
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(CompressFormat.PNG, 100, out);
            out.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 分享到微信
     * 
     * @param position 分享目标
     */
    private void shareToWeChat(int position)
    {
        // If the chat app is missing, only a toast is shown and no share thread starts.
        if (!wxApi.isWXAppInstalled())
        {
            ToastUtils.showToast(getActivity(), "");
        }
        else
        {
            try
            {
                // The image is shared on a separate thread. Any exception thrown while creating or
                // starting it is swallowed without notice.
                new WxShareImageThread(this, position).start();
            }
            catch (Exception e)
            {
            }
        }
    }

    /**
     * 发送设备名称的指令
     * 
     * @param name 设备名称
     */
    private void sendDeviceName(String name)
    {
        // getBytes uses the platform default charset, so the payload length counts encoded bytes,
        // not characters.
        byte[] buffer = name.getBytes();

        // Every command built here starts with 0x5A and a command byte, and its third byte equals
        // the number of bytes that follow. For example, name "ab" gives 5A 28 02 61 62.
        byte[] bytes = new byte[buffer.length + 3];

        bytes[0] = (byte) 0x5A;
        bytes[1] = (byte) 0x28;
        // The cast keeps only the low eight bits of the length. A 300-byte name would therefore
        // report 44 while all 300 bytes are still copied.
        bytes[2] = (byte) buffer.length;

        for (int index = 0; index < buffer.length; index++)
        {
            bytes[index + 3] = buffer[index];
        }

        writeBytes(bytes);
    }

    /**
     * 发送获取缓存中密码的指令
     * 
     * @param password 密码，4个数字
     */
    private void sendStoredPassword(String password)
    {
        // The four-digit password is split into two decimal pairs, each sent as one byte. For
        // "1234" the frame is 5A 23 02 0C 22. Fewer than four characters throws
        // StringIndexOutOfBoundsException, and non-digits throw NumberFormatException.
        byte[] bytes = new byte[5];

        bytes[0] = (byte) 0x5a;
        bytes[1] = (byte) 0x23;
        bytes[2] = (byte) 0x02;
        bytes[3] = (byte) Integer.parseInt(password.substring(0, 2));
        bytes[4] = (byte) Integer.parseInt(password.substring(2, 4));

        writeBytes(bytes);
    }

    /**
     * 发送密码删除指令
     * 
     * @param password 要删除的密码，4个数字
     */
    private void sendPasswordDelete(String password)
    {
        // Same five-byte layout and parsing as sendStoredPassword. Only the command byte differs.
        byte[] bytes = new byte[5];

        bytes[0] = (byte) 0x5a;
        bytes[1] = (byte) 0x26;
        bytes[2] = (byte) 0x02;
        bytes[3] = (byte) Integer.parseInt(password.substring(0, 2));
        bytes[4] = (byte) Integer.parseInt(password.substring(2, 4));

        writeBytes(bytes);
    }

    /**
     * 发送密码修改的指令
     * 
     * @param password 旧密码和新密码，以逗号分隔，各4个数字
     */
    private void sendPasswordModify(String password)
    {
        // Expects "old,new". Without a comma, arr[1] throws ArrayIndexOutOfBoundsException before
        // anything is written.
        String[] arr = password.split(",");

        byte[] bytes = new byte[7];

        bytes[0] = (byte) 0x5a;
        bytes[1] = (byte) 0x25;
        bytes[2] = (byte) 0x04;
        // For "1234,5678" the frame is 5A 25 04 0C 22 38 4E: old pair, then new pair.
        bytes[3] = (byte) Integer.parseInt(arr[0].substring(0, 2));
        bytes[4] = (byte) Integer.parseInt(arr[0].substring(2, 4));
        bytes[5] = (byte) Integer.parseInt(arr[1].substring(0, 2));
        bytes[6] = (byte) Integer.parseInt(arr[1].substring(2, 4));

        writeBytes(bytes);
    }

    /**
     * 发送请求服务器删除密码的指令
     */
    private void requestDeletePassword()
    {
        // With no network, only a toast is shown and no request is queued.
        if (NetworkUtils.isNetworkAvailable(getActivity()))
        {
            String url = AppConfig.baseUrl + "/api/v1/member/pram_pwd_delete";

            Map<String, String> param = new HashMap<>();
            // session_id is included only when non-empty, so an anonymous member sends just
            // platform and pram_sn.
            if (AppConfig.currentMember.getSessionId() != null && !TextUtils.isEmpty(AppConfig.currentMember.getSessionId()))
            {
                param.put("session_id", AppConfig.currentMember.getSessionId());
            }

            param.put("platform", AppConfig.platform);
            param.put("pram_sn", "");
            // The reply goes to deleteListener and failures to errorListener. requestQueue must
            // already be set by onActivityCreated.
            PostRequest request = new PostRequest(param, url, deleteListener, errorListener);
            requestQueue.add(request);
        }
        else
        {
            ToastUtils.showToast(getActivity(), AppConfig.networkErrorMessage);
        }
    }

    /**
     * 发送密码设置的指令
     * 
     * @param password 密码，4个数字
     */
    private void sendPasswordSet(String password)
    {
        // Both pairs are parsed once and written twice. For "1234" the frame is 5A 24 04 0C 22 0C
        // 22.
        int passwordValue1 = Integer.parseInt(password.substring(0, 2));
        int passwordValue2 = Integer.parseInt(password.substring(2, 4));

        byte[] bytes = new byte[7];

        bytes[0] = (byte) 0x5a;
        bytes[1] = (byte) 0x24;
        bytes[2] = (byte) 0x04;
        bytes[3] = (byte) passwordValue1;
        bytes[4] = (byte) passwordValue2;
        bytes[5] = (byte) passwordValue1;
        bytes[6] = (byte) passwordValue2;

        writeBytes(bytes);
    }

    /**
     * 发送清空指令
     */
    final void sendClearCommand()
    {
        // A command with zero payload bytes, so its length byte is 00.
        byte[] bytes = new byte[] {(byte) 0x5a, (byte) 0x22, (byte) 0x00};
        writeBytes(bytes);
    }

    /**
     * 保存当前密码
     * 
     * @param password 密码，4个数字
     */
    private void savePassword(String password)
    {
        // Called after the device confirms a set or modify, so the server copy follows the device.
        if (NetworkUtils.isNetworkAvailable(getActivity()))
        {
            String url = AppConfig.baseUrl + "/api/v1/member/pram_pwd_save";

            Map<String, String> param = new HashMap<>();
            if (AppConfig.currentMember.getSessionId() != null && !TextUtils.isEmpty(AppConfig.currentMember.getSessionId()))
            {
                param.put("session_id", AppConfig.currentMember.getSessionId());
            }

            param.put("platform", AppConfig.platform);
            param.put("pram_sn", "");
            // The raw four-digit string is uploaded, not the two-byte form sent to the device.
            param.put("pram_pwd", password);

            PostRequest request = new PostRequest(param, url, saveListener, errorListener);
            requestQueue.add(request);
        }
        else
        {
            ToastUtils.showToast(getActivity(), AppConfig.networkErrorMessage);
        }
    }

    /**
     * 时间戳
     * 
     * @param param 前缀字符串，可为null
     * @return 前缀加上当前时间戳的字符串
     */
    static String appendTimestamp(String param)
    {
        // A null prefix gives just the millisecond count, and "img" gives "img" followed by that
        // count.
        return (param == null) ? String.valueOf(System.currentTimeMillis()) : param + System.currentTimeMillis();
    }

    /**
     * 初始化蓝牙服务
     */
    private void initBluetooth()
    {
        // BLE APIs start at Android 4.3 (API 18). Older devices get a toast and the device list is
        // hidden.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2)
        {
            ToastUtils.showToast(getActivity(), "您的手机版本是4.3以下，暂不支持！");
            bluetoothLayout.setVisibility(View.GONE);
        }
        else
        {
            // Without the LE feature, or when getAdapter returns null, no list adapter is set and
            // no scan starts.
            if (getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE))
            {
                bluetoothManager = (BluetoothManager) getActivity().getSystemService(Context.BLUETOOTH_SERVICE);
                bluetoothAdapter = bluetoothManager.getAdapter();

                if (bluetoothAdapter != null)
                {
                    if (!bluetoothAdapter.isEnabled())
                    {
                        // Turns the radio on without asking the user. The call returns before the
                        // adapter is actually on.
                        bluetoothAdapter.enable();
                    }

                    // Assumes findViews has already run, because devicesListView is used here.
                    deviceAdapter = new DeviceListAdapter(this);
                    devicesListView.setAdapter(deviceAdapter);
                    // Tapping a listed device is handled by DeviceItemClickListener.
                    devicesListView.setOnItemClickListener(new DeviceItemClickListener(this));

                    // 开始扫描蓝牙设备
                    bluetoothAdapter.startLeScan(scanCallback);
                }
            }
        }
    }

    /**
     * 设置点击监听器
     */
    private void setClickListeners()
    {
        // locationText gets a listener here too. showLocation may later remove or restore it
        // depending on whether a district is known.
        settingButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        locationText.setOnClickListener(this);
    }

    /**
     * 处理推送信息注册的回应
     * 
     * @param response 服务器回应的字符串
     */
    final void handleRegisterResponse(String response)
    {
        try
        {
            // Both statusCode and statusMsg must be present. A missing key or bad JSON throws
            // JSONException, which is only logged.
            JSONObject obj = new JSONObject(response);

            String statusCode = obj.getString("statusCode");
            String statusMsg = obj.getString("statusMsg");

            if (TextUtils.equals(statusCode, "200"))
            {
                Log.i("rigister", "注册推送信令成功");
            }
            else
            {
                // Status "1001" opens the login page, and the server message is still shown as a
                // toast afterwards.
                if (TextUtils.equals(statusCode, "1001"))
                {
                    LoginNavigator.navigateToLogin(getActivity());
                }

                ToastUtils.showToast(getActivity(), statusMsg);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 初始化视图组件
     */
    private void findViews()
    {
        // Views are found through ResourceIds by layout name. This needs the view from
        // onCreateView, so it runs from onActivityCreated.
        settingButton = (TextView) getView().findViewById(ResourceIds.getViewId("tv_setting")); // 设置按钮
        refreshButton = (ImageView) getView().findViewById(ResourceIds.getViewId("img_flush")); // 刷新按钮
        shareButton = (TextView) getView().findViewById(ResourceIds.getViewId("tv_share")); // 分享按钮

        bluetoothLayout = (LinearLayout) getView().findViewById(ResourceIds.getViewId("ll_bluetooth"));
        devicesListView = (ListView) getView().findViewById(ResourceIds.getViewId("devices_listview"));

        jiaquanTitle = (TextView) getView().findViewById(ResourceIds.getViewId("jiaquan_title")); // 甲醛标题
        jiaquanValue = (TextView) getView().findViewById(ResourceIds.getViewId("jiaquan")); // 甲醛值
        pmTitle = (TextView) getView().findViewById(ResourceIds.getViewId("pm_title")); // pm标题
        pmValue = (TextView) getView().findViewById(ResourceIds.getViewId("pm")); // pm
        uvAdvice = (TextView) getView().findViewById(ResourceIds.getViewId("ziwaixian_title")); // 紫外线
        uvValue = (TextView) getView().findViewById(ResourceIds.getViewId("ziwaixian")); // UV值
        sunTitle = (TextView) getView().findViewById(ResourceIds.getViewId("sun_title")); // 日照
        sunValue = (TextView) getView().findViewById(ResourceIds.getViewId("sun")); // 日照值
        shiduTitle = (TextView) getView().findViewById(ResourceIds.getViewId("shidu_title")); // 湿度标题
        shiduValue = (TextView) getView().findViewById(ResourceIds.getViewId("shidu")); // 湿度值
        temperatureAdvice = (TextView) getView().findViewById(ResourceIds.getViewId("tv_tem_title")); // 温度标题
        temperatureValue = (TextView) getView().findViewById(ResourceIds.getViewId("tv_tem")); // 温度值

        locationText = (TextView) getView().findViewById(ResourceIds.getViewId("tv_bd_location")); // 定位信息
    }

    /**
     * 显示分享对话框
     */
    private void showShareDialog()
    {
        // The dialog and its three buttons are built on first use and then reused. Later calls
        // only show it again.
        if (shareDialog == null)
        {
            shareDialog = new Dialog(getActivity(), ResourceIds.getStyleId("dialog_style"));
            View shareView = View.inflate(getActivity(), ResourceIds.getLayoutId("share_dialog"), null);
            wxShareButton = (ImageView) shareView.findViewById(ResourceIds.getViewId("img_share_wx"));
            wxFriendShareButton = (ImageView) shareView.findViewById(ResourceIds.getViewId("img_share_wx_friend"));
            shareCancelButton = (TextView) shareView.findViewById(ResourceIds.getViewId("cancle_share"));

            wxShareButton.setOnClickListener(this);
            wxFriendShareButton.setOnClickListener(this);
            shareCancelButton.setOnClickListener(this);

            // 将布局设置给Dialog
            shareDialog.setContentView(shareView);
            Window dialogWindow = shareDialog.getWindow();

            // An empty BitmapDrawable replaces the window's default background, so only the
            // inflated layout is visible.
            dialogWindow.setBackgroundDrawable(new BitmapDrawable());
            dialogWindow.setGravity(Gravity.BOTTOM); // 显示在底部

            // 获取对话框当前的参数值
            LayoutParams lp = dialogWindow.getAttributes();

            lp.height = LayoutParams.WRAP_CONTENT;
            lp.width = LayoutParams.MATCH_PARENT;
        }

        shareDialog.show();
    }

    /**
     * 初始化地图定位服务
     */
    private void initLocation()
    {

        // Uses the shared location manager from Application. Positions arrive at locationListener
        // once start is called.
        locator = Application.getLocationManager();
        locator.registerListener(locationListener);
        locator.start();
    }

    /**
     * 向服务器注册推送信令
     */
    private void registerDeviceToken()
    {
        if (NetworkUtils.isNetworkAvailable(getActivity()))
        {
            // Unlike the password requests, session_id is added here without a null or empty
            // check.
            String url = AppConfig.baseUrl + "/api/v1/app/regester_device_token";

            Map<String, String> param = new HashMap<>();
            param.put("session_id", AppConfig.currentMember.getSessionId());
            param.put("platform", AppConfig.platform);
            param.put("guid", Headers.getHeader().getGuid());
            param.put("token", Headers.getHeader().getGuid());

            PostRequest request = new PostRequest(param, url, tokenListener, tokenErrorListener);
            requestQueue.add(request);
        }

        else
        {
            ToastUtils.showToast(getActivity(), AppConfig.networkErrorMessage);
        }
    }

    /**
     * 发送重置指令
     */
    protected void sendResetCommand()
    {
        // Another zero-payload command. onPasswordOption sends it when the device reports 0.
        byte[] bytes = new byte[] {(byte) 0x5a, (byte) 0x27, (byte) 0x00};
        writeBytes(bytes);
    }

    /**
     * 发送缓存密码指令的回调
     * 
     * @param result 0代表成功，1代表失败
     */
    protected void onStoredPasswordChecked(int result)
    {
        // 0 shows a toast. 1 falls back to asking the server for the saved password. Other values
        // do nothing.
        if (result == 0)
        {
            ToastUtils.showToast(getActivity(), "");
        }
        else if (result == 1)
        {
            // 查询服务器保存的密码
            requestPasswordQuery();
        }
    }

    /**
     * 参数解析的回调
     */
    @Override
    public void onPageResult(Bundle args)
    {
        // 首先调用父类的方法
        super.onPageResult(args);

        // The branches are exclusive, so a bundle with several keys acts only on the first match
        // in this order: set, modify, delete, name.
        if (args != null && args.containsKey("pwd_setting")) // 设置密码
        {
            settingPassword = args.getString("pwd_setting");
            sendPasswordSet(settingPassword);
        }

        else if (args != null && args.containsKey("pwd_modify")) // 修改密码
        {
            String content = args.getString("pwd_modify");

            // The new password, the part after the comma, is kept so onPasswordModifyResult can
            // upload it once the device confirms.
            modifiedPassword = content.split(",")[1];

            sendPasswordModify(content);
        }

        else if (args != null && args.containsKey("pwd_delete")) // 删除密码
        {
            sendPasswordDelete(args.getString("pwd_delete"));
        }

        else if (args != null && args.containsKey("blue_name")) // 蓝牙名称
        {
            sendDeviceName(args.getString("blue_name"));
        }
    }

    /**
     * 显示你的位置到视图上
     * 
     * @param info 位置对象
     */
    protected void showLocation(LocationInfo info)
    {
        // A null info is ignored, and the previous locationInfo and text are left unchanged.
        if (info != null)
        {
            locationInfo = info;

            // Without a district, the text stays tappable so the user can restart location from
            // onClick.
            if (info.district == null || TextUtils.isEmpty(info.district))
            {
                locationText.setOnClickListener(this);
            }

            else
            {
                // With a full address, the listener is removed so taps no longer restart location.
                locationText.setText(info.city + info.district + info.address);
                locationText.setOnClickListener(null);
            }
        }
    }

    /**
     * 删除密码结果的回调
     */
    protected void onPasswordDeleted(Integer result)
    {
        // Success on the device triggers the server-side delete. A null result would throw on
        // unboxing.
        if (result == 0)
        {
            ToastUtils.showToast(getActivity(), "删除密码成功");

            // 请求服务器删除密码
            requestDeletePassword();
        }
        else if (result == 1)
        {
            ToastUtils.showToast(getActivity(), "");
        }
    }

    /**
     * 请求服务器删除密码结果
     * 
     * @param response 服务器回应数据
     */
    protected void onPasswordStatusResult(String response)
    {
        try
        {
            // statusMsg is read before the status is checked, so a reply without it aborts even
            // when the status is 200.
            JSONObject obj = new JSONObject(response);

            String statusCode = obj.getString("statusCode");
            String statusMsg = obj.getString("statusMsg");

            if (TextUtils.equals(statusCode, "200"))
            {
                JSONObject data = obj.getJSONObject("data");

                // A 200 reply without "suc" shows nothing. Any "suc" value other than "true"
                // counts as failure.
                if (data.has("suc"))
                {
                    if (data.getString("suc").equals("true"))
                    {
                        ToastUtils.showToast(getActivity(), "");
                    }
                    else
                    {
                        ToastUtils.showToast(getActivity(), "");
                    }
                }
            }

            else
            {
                ToastUtils.showToast(getActivity(), statusMsg);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 显示蓝牙传来的传感器信息
     * 
     * @param sensors 传感器数据集合
     */
    protected void showSensorValues(ArrayList sensors)
    {
        // Reads indexes 0, 1, 4, 5, 2, 3 in that order, so the list needs at least six Double
        // entries. Anything else throws ClassCastException or IndexOutOfBoundsException before
        // later views are updated.
        Double value = (Double) sensors.get(0);
        temperatureValue.setText( PriceFormatter.format( value ) + "");

        // Temperature bands are ≥28, 20–28, 10–20 and <10. For example, 25.0 falls in 20–28 and
        // shows the comfortable message.
        if (value >= 28)
        {
            temperatureAdvice.setText("");
        }
        else if (value < 28 && value >= 20)
        {
            temperatureAdvice.setText("温度舒适，多出去走走");
        }
        else if ( value < 20 && value >= 10 )
        {
            temperatureAdvice.setText("");
        }
        else if (value < 10)
        {
            temperatureAdvice.setText("天气寒冷，请减少户外活动");
        }

        value = (Double) sensors.get(1);
        shiduValue.setText( PriceFormatter.format( value ) + "%"); // 湿度

        // Humidity outside 0–100 matches no band, so the title keeps its previous text.
        if (value < 75 && value >= 45)
        {
            shiduTitle.setText("");
        }
        else if (value < 100 && value >= 75)
        {
            shiduTitle.setText("");
        }

        else if (value < 45 && value >= 0)
        {
            shiduTitle.setText("");
        }

        // Index 4 always sets the same title, whatever the value.
        value = (Double) sensors.get(4);
        sunValue.setText(PriceFormatter.format( value ) + ""); // 日照值
        sunTitle.setText(""); // 日照提醒

        value = (Double) sensors.get(5);
        uvValue.setText(PriceFormatter.format( value ) + ""); // UV值

        // UV bands are 0–3, 3–5, 5–7, 7–10 and ≥10. For example, 6.0 gives the medium message, and
        // a negative value leaves the advice unchanged.
        if (value >= 0 && value < 3)
        {
            uvAdvice.setText("");
        }
        else if (value >= 3 && value < 5)
        {
            uvAdvice.setText("安全，可以不采取措施");
        }
        else if (value >= 5 && value < 7)
        {
            uvAdvice.setText("中等，可涂擦防晒霜");
        }
        else if (value >= 7 && value < 10)
        {
            uvAdvice.setText("较强，尽可能在遮荫处");
        }
        else if (value >= 10)
        {
            uvAdvice.setText("很强，尽量不要外出");
        }

        value = (Double) sensors.get(2);
        pmValue.setText(PriceFormatter.format( value ) + ""); // PM2.5值

        // The first PM band needs a value above 0, so exactly 0 or a negative reading leaves the
        // title unchanged.
        if (value > 0 && value < 50)
        {
            pmTitle.setText("");
        }
        else if (value >= 50 && value < 100)
        {
            pmTitle.setText("");
        }
        else if (value >= 100 && value < 150)
        {
            pmTitle.setText("");
        }
        else if (value >= 150 && value < 200)
        {
            pmTitle.setText("");
        }
        else if (value >= 200 && value < 300)
        {
            pmTitle.setText("");
        }
        else if (value >= 300)
        {
            pmTitle.setText("");
        }

        value = (Double) sensors.get(3);
        String af = PriceFormatter.format( value );
        jiaquanValue.setText(af + ""); // 甲醛值

        // Index 3 is checked against 0.30 and 0.10. For example, 0.2 gives the ventilate-now
        // message, and 0.3 or more needs treatment.
        if (value >= 0.30)
        {
            jiaquanTitle.setText("需要专门治理");
        }
        else if (value >= 0.10 && value < 0.3)
        {
            jiaquanTitle.setText("需要立即开窗通风");
        }
        else if (value < 0.10)
        {
            jiaquanTitle.setText("");

        }

    }

    /**
     * 蓝牙设备连接后，开始扫描服务和特征
     */
    @SuppressLint("NewApi")
    public void onServicesDiscovered(List<BluetoothGattService> gattServices)
    {
        Log.i(TAG, "Count is:" + gattServices.size());

        // 从当前循环所有服务
        serviceLoop:
        for (BluetoothGattService gattService : gattServices)
        {
            // Services with other UUIDs are skipped entirely.
            if (!gattService.getUuid().toString().equalsIgnoreCase(SERVICE_UUID.toString()))
            {
                continue;
            }

            // 循环每个特征
            for (BluetoothGattCharacteristic gattCharacteristic : gattService.getCharacteristics())
            {
                if (!gattCharacteristic.getUuid().toString().equalsIgnoreCase(CHARACTERISTIC_UUID.toString()))
                {
                    continue;
                }

                // Stored so that every later writeBytes goes to this characteristic. If nothing
                // matches, the previous value, possibly null, stays.
                writeCharacteristic = gattCharacteristic;

                // 开启特征通知
                bluetoothService.enableCharacteristicNotification(gattCharacteristic, true);

                // 发送同步指令
                sendSyncCommand();
                // The labelled break leaves both loops, so notification is enabled and sync is
                // sent only once, for the first match.
                break serviceLoop;
            }
        }
    }

    /**
     * 向服务器请求查询密码
     */
    protected void requestPasswordQuery()
    {
        // The server reply goes to queryListener. Its saved password can then be sent to the
        // device through onStoredPasswordResult.
        if (NetworkUtils.isNetworkAvailable(getActivity()))
        {
            String url = AppConfig.baseUrl + "/api/v1/member/pram_pwd_query";

            Map<String, String> param = new HashMap<>();
            if (AppConfig.currentMember.getSessionId() != null && !TextUtils.isEmpty(AppConfig.currentMember.getSessionId()))
            {
                param.put("session_id", AppConfig.currentMember.getSessionId());
            }
            param.put("platform", AppConfig.platform);
            param.put("pram_sn", "");
            PostRequest request = new PostRequest(param, url, queryListener, errorListener);
            requestQueue.add(request);
        }
        else
        {
            ToastUtils.showToast(getActivity(), AppConfig.networkErrorMessage);
        }
    }

    /**
     * 根据设备返回的密码状态进行处理
     * 
     * @param count 设备返回的结果
     */
    protected void onPasswordOption(int count)
    {
        // Device status 0 leads to a reset, 2 asks the user whether to set a password, and 3
        // queries the server. Other values are ignored.
        if (count == 0)
        {
            sendResetCommand();
        }

        else if (count == 2)
        {
            // 底部消息
            ToastUtils.showToast(getActivity(), "");
            // 弹出对话框
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("");
            builder.setMessage("您当前未设置密码，请选择！");

            AlertDialog pwdSetDialog = builder.create();
            // Touching outside cannot dismiss the dialog, so the user has to pick one of the two
            // buttons.
            pwdSetDialog.setCanceledOnTouchOutside(false);

            // The listeners receive the dialog itself so they can act on it.
            pwdSetDialog.setButton(AlertDialog.BUTTON_POSITIVE, "设置密码", new SetPwdDialogListener(this, pwdSetDialog));
            pwdSetDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "不设置", new ConfirmDialogListener(this, pwdSetDialog));
            pwdSetDialog.show();
        }

        else if (count == 3)
        {
            // 查询服务器保存的密码
            requestPasswordQuery();
        }
    }

    /**
     * 不再设置密码的处理方法
     */
    protected void onPasswordDisabled(Integer result)
    {
        // 0 and 1 each show a toast. Other values, including an Integer that unboxes fine, show
        // nothing, and null throws.
        if (result == 0)
        {
            ToastUtils.showToast(getActivity(), "不再设置密码设置成功");
        }
        
        else if (result == 1)
        {
            ToastUtils.showToast(getActivity(), "不再设置密码失败");
        }
    }

    /**
     * 发送获取服务器缓存密码指令的回调
     * 
     * @param response 服务器数据
     */
    protected void onStoredPasswordResult(String response)
    {
        try
        {
            JSONObject obj = new JSONObject(response);

            String statusCode = obj.getString("statusCode");
            String statusMsg = obj.getString("statusMsg");

            if (TextUtils.equals(statusCode, "200"))
            {
                JSONObject data = obj.getJSONObject("data");

                // Only a 200 reply with "pram_pwd" sends anything. The value must be four digits,
                // or sendStoredPassword throws an uncaught parse error.
                if (data.has("pram_pwd"))
                {
                    String value = data.getString("pram_pwd");

                    sendStoredPassword(value.toString());
                }
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    // 写入蓝牙的指令
    public void writeBytes(byte[] bytes)
    {
        // Both the characteristic from onServicesDiscovered and the bound service must be present.
        // Otherwise the command is dropped after a toast, with no retry or queueing.
        if (writeCharacteristic == null || bluetoothService == null)
        {
            ToastUtils.showToast(getActivity(), "当前蓝牙未连接");
        }
        else
        {
            // setValue replaces the characteristic's buffer before the write is handed to the
            // service.
            writeCharacteristic.setValue(bytes);
            bluetoothService.writeCharacteristic(writeCharacteristic);
        }
    }

    /**
     * 发送同步指令
     */
    protected void sendSyncCommand()
    {
        // Sent right after notification is enabled in onServicesDiscovered, so it is the first
        // command a new connection sends.
        byte[] bytes = new byte[] {(byte) 0x5a, (byte) 0x01, (byte) 0x00};
        writeBytes(bytes);
    }

    /**
     * 发送密码设置指令的回调
     * 
     * @param result 0代表成功，1代表失败
     */
    protected void onPasswordSetResult(Integer result)
    {
        // Uploads settingPassword from onPageResult. A stale or null value would be sent if the
        // device reported success without a preceding set.
        if (result == 0)
        {
            ToastUtils.showToast(getActivity(), "设置密码成功");

            // 将用户输入的密码上传到服务器
            savePassword(settingPassword);
        }

        else if (result == 1)
        {
            ToastUtils.showToast(getActivity(), "设置密码不成功，请重新设置密码");
        }
    }

    /**
     * 密码保存结果的回调
     * 
     * @param response 服务器回应的数据
     */
    protected void onPasswordUploadResult(String response)
    {
        try
        {
            // Only a 200 reply with "suc" produces a toast. Other statuses are silent, unlike
            // onPasswordStatusResult.
            JSONObject obj = new JSONObject(response);

            String statusCode = obj.getString("statusCode");
            String msg = obj.getString("statusMsg");

            if (TextUtils.equals(statusCode, "200"))
            {
                JSONObject data = obj.getJSONObject("data");

                if (data.has("suc"))
                {
                    if (data.getString("suc").equals("true"))
                    {
                        ToastUtils.showToast(getActivity(), "密码上传成功");
                    }
                    else
                    {
                        ToastUtils.showToast(getActivity(), "密码上传失败");
                    }
                }
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 发送刷新指令
     */
    protected void sendRefreshCommand()
    {
        // Triggered by the refresh button. New readings come back through the Bluetooth receive
        // path, not through this method.
        byte[] bytes = new byte[] {(byte) 0x5a, (byte) 0x1f, (byte) 0x00};
        writeBytes(bytes);
    }

    /**
     * A device result of 0 rebuilds the list adapter and posts message 12 to handler after 5000
     * ms. 1 only shows a toast.
     */
    protected void onDeviceRescan(Integer result)
    {
        // 清除当前搜索得到的设备
        if (result == 0)
        {
            ToastUtils.showToast(getActivity(), "");

            // 重新创建设备列表适配器
            deviceAdapter = null;
            // The new adapter is stored in deviceAdapter. Whatever the list view shows is handled
            // by the code that reacts to the delayed message.
            deviceAdapter = new DeviceListAdapter(this);
            
            // 5秒后通知Handler
            handler.sendEmptyMessageDelayed(12, 5000);
        }
        
        else if ( result == 1 )
        {
            ToastUtils.showToast(getActivity(), "");
        }
    }

    /**
     * 不做任何处理的回调
     * 
     * @param result 结果
     */
    protected void onNoOpResult(Integer result)
    {
    }

    /**
     * 密码修改结果的回调
     * 
     * @param result 0代表成功，1代表失败
     */
    protected void onPasswordModifyResult(Integer result)
    {
        // Uploads modifiedPassword, which onPageResult took from the part after the comma.
        if (result == 0)
        {
            ToastUtils.showToast(getActivity(), "修改密码成功");

            // 将用户输入的密码上传到服务器
            savePassword(modifiedPassword);
        }

        else if ( result == 1 )
        {
            ToastUtils.showToast(getActivity(), "");
        }
    }

    /**
     * Activity创建完成后回调的方法
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Must be set before registerDeviceToken below, which adds a request to this queue.
        requestQueue = RequestQueueProvider.getRequestQueue( getActivity().getApplicationContext() );

        // 微信分享服务
        wxApi = WXAPIFactory.createWXAPI(getActivity(), "", true);
        // The API object is used later by shareToWeChat to check whether the chat app is
        // installed.
        wxApi.registerApp(""); // 注册到微信

        // 向服务器注册推送信令
        registerDeviceToken();

        // 检查更新信息
        UpgradeManager.getInstance().showUpgradeDialog(getActivity());

        // 初始化地图的定位服务
        initLocation();

        // 实例化Handler
        handler = new Handler(new BluetoothMessageHandler(this));

        // 创建工作线程并启动
        workerTask = new ProtocolParser(this);
        // The parser runs on its own thread until workerTask.stop is called in onDestroyView or
        // onDestroy.
        new Thread(workerTask).start();

        // 初始化视图组件
        findViews();

        // 设置点击事件监听器
        setClickListeners();

        // 绑定蓝牙服务
        Intent gattServiceIntent = new Intent(getActivity(), BluetoothLeService.class);
        // BIND_AUTO_CREATE starts the service if needed. The connection is handled by
        // serviceConnection and released with unbindService in onDestroy.
        getActivity().bindService(gattServiceIntent, serviceConnection, Context.BIND_AUTO_CREATE);

        // 注册蓝牙状态广播接收者
        IntentFilter gattIntentFilter = new IntentFilter();
        // These custom action names must match the ones the Bluetooth service broadcasts, or the
        // receiver gets nothing.
        gattIntentFilter.addAction("connected");
        gattIntentFilter.addAction("disconnected");
        gattIntentFilter.addAction("services_discovered");
        gattIntentFilter.addAction("data_avalable");

        // From Android 13 an explicit export flag can be passed, and newer targets require one for
        // non-system actions. RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        {
            getActivity().registerReceiver(gattUpdateReceiver, gattIntentFilter, Context.RECEIVER_NOT_EXPORTED);
        }
        else
        {
            getActivity().registerReceiver(gattUpdateReceiver, gattIntentFilter);
        }

        // 初始化蓝牙服务
        initBluetooth();
    }

    /**
     * 视图组件的点击事件监听器
     */
    @Override
    public void onClick(View v)
    {
        // Every click source in this page is dispatched here by identity comparison. A view not
        // listed falls through and does nothing.
        if (v == settingButton) // 跳转到设置页面
        {
            openPage("home_pager_setting", null, true);
        }

        else if (v == refreshButton) // 数据刷新
        {
            ToastUtils.showToast(getActivity(), "正在刷新数据......");

            // 发送刷新数据的指令给蓝牙
            sendRefreshCommand();
        }

        else if (v == shareButton) // 分享
        {
            // 通知媒体库扫描截图文件
            String filePath = Environment.getExternalStorageDirectory() + "/DCIM/" + "bllj.png";
            // A fixed file name under DCIM means each share overwrites the previous screenshot.
            File file = new File(filePath);

            saveScreenShot(file);
            MediaScanner.scanFile(getActivity(), file);

            // decodeFile returns null if saving failed, so shareBitmap may be null when the dialog
            // opens.
            shareBitmap = BitmapFactory.decodeFile(filePath);

            showShareDialog();
        }

        else if (v == wxShareButton) // 微信分享
        {
            // The two share buttons differ only in the number passed to shareToWeChat, which is
            // forwarded to WxShareImageThread.
            shareDialog.dismiss(); // 对话框消失
            shareToWeChat(1);
        }

        else if (v == wxFriendShareButton) // 微信好友分享
        {
            shareDialog.dismiss(); // 对话框消失
            shareToWeChat(0);
        }

        else if (v == shareCancelButton) // 取消分享对话框
        {
            shareDialog.dismiss(); // 对话框消失
        }

        else if (v == locationText) // 定位信息
        {
            // Restarts location updates. Only reachable while showLocation leaves the listener
            // set, which is when no district is known.
            locator.start();
        }
    }

    /**
     * 创建碎片的视图回调方法
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // 加载视图布局
        View view = inflater.inflate(ResourceIds.getLayoutId("home_page"), null);

        // Inflating with a null parent means the root's XML layout parameters are not applied
        // until the fragment attaches the view.
        return view;
    }

    /**
     * 碎片销毁的回调方法
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // stop may already have run from onDestroyView, so it runs twice when both callbacks fire.
        workerTask.stop();

        // Undoes the registerReceiver and bindService calls from onActivityCreated, using the same
        // receiver and connection objects.
        getActivity().unregisterReceiver(gattUpdateReceiver);
        getActivity().unbindService(serviceConnection);
    }

    /**
     * 碎片内视图析构时的回调方法
     */
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        // Stops the parser when the view goes away, even though the fragment itself may live on.
        workerTask.stop();
    }
}

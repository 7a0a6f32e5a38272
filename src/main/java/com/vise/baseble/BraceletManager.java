/*
 * Controls a bracelet over Bluetooth LE: it holds the shared ViseBluetooth connection, starts and
 * stops scans, connects, and encodes each device command as 20-byte frames passed to
 * viseBluetooth.writeData. Most commands build one frame whose first two bytes select the command,
 * with arguments after them and the rest zero. History, alarm and notification commands chain
 * several frames. Connection results arrive through BraceletGattCallback, which posts them as
 * events. init creates the static viseBluetooth that the command methods use.
 */
package com.vise.baseble;

import android.content.Context;

import com.vise.baseble.callback.ConnectCallback;
import com.vise.baseble.callback.PeriodScanCallback;
import com.vise.baseble.database.BraceletDao;
import com.vise.baseble.util.HexUtil;
import com.vise.baseble.util.LogUtil;
import com.vise.baseble.util.PrefsUtil;
import com.vise.baseble.model.Alarm;

import java.util.List;
import java.util.UUID;

public class BraceletManager {
    
    /**
     * Created lazily by getInstance; volatile so that the double-checked locking there publishes a
     * fully constructed instance to other threads.
     */
    public static volatile BraceletManager instance;
    
    public static BraceletManager getInstance() {
        if (instance == null) {
            synchronized (BraceletManager.class) {
                if (instance == null) {
                    instance = new BraceletManager();
                }
            }
        }
        return instance;
    }

    public static ViseBluetooth viseBluetooth;
    /**
     * BraceletGattCallback matches SERVICE_UUID and then NOTIFY_UUID after connecting, to find the
     * characteristic whose notifications it enables.
     */
    public static final UUID SERVICE_UUID = UUID.fromString("00000af0-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_UUID = UUID.fromString("00000af6-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_UUID = UUID.fromString("00000af7-0000-1000-8000-00805f9b34fb");
    
    /**
     * Remembered by startScan so that stopScan can stop the same scan; stays null until a scan has
     * been started.
     */
    private PeriodScanCallback scanCallback;
    
    /**
     * Must run before any other call here, because every command method dereferences the static
     * viseBluetooth, and the app reads PrefsUtil.preferences.
     */
    public static void init(Context context) {
        // Creates the singleton first, so its connect callback exists before any connection is
        // attempted.
        getInstance();
        viseBluetooth = ViseBluetooth.getInstance();
        viseBluetooth.init(context);
        PrefsUtil.preferences = context.getSharedPreferences("sp_name_bracelet", 0);
        // The DAO is created only once; later init calls keep it, while viseBluetooth and the
        // preferences are reassigned each time.
        if (BraceletDao.instance == null) {
            BraceletDao.instance = new BraceletDao(context);
        }
    }

    /**
     * One callback per manager, shared by every connect call.
     */
    ConnectCallback connectCallback = new BraceletGattCallback(this);

    public final void connect(String mDeviceMac) {
        viseBluetooth.connect(mDeviceMac, connectCallback);
    }

    public final void startScan(PeriodScanCallback periodScanCallback) {
        this.scanCallback = periodScanCallback;
        viseBluetooth.getScanner().startScan(periodScanCallback);
    }

    public final void stopScan() {
        if (this.scanCallback != null) {
            // Stops scanning by reconfiguring the stored callback with scanning disabled and its
            // pending handler messages removed; does nothing if startScan was never called.
            this.scanCallback.setViseBluetooth(viseBluetooth).setScan(false).removeHandlerMsg().scan();
        }
    }

    public static void disconnect() {
        viseBluetooth.disconnect();
    }

    public static void readRssi() {
        viseBluetooth.readRssi();
    }

    private static void sendCommand(byte cmdId, byte infoId) {
        // Frame layout: byte 0 is cmdId, byte 1 is infoId, bytes 2 to 19 are zero; for example,
        // sendCommand(0x02, 0x17) writes 02 17 followed by eighteen zero bytes.
        byte[] data = new byte[20];
        data[0] = cmdId;
        data[1] = infoId;

        for (int i = 2; i < 20; i++) {
            data[i] = 0;
        }
        viseBluetooth.writeData(data);
    }

    //判断手环是否已连接
    public static boolean isConnected() {
        return viseBluetooth.isConnected();
    }

    //获取抬腕模式
    public static void getRaiseWristMode(){
        sendCommand((byte)0x02,(byte)0x17);
        LogUtil.log("获取抬腕模式");
    }

    //获取心率检测模式
    public static void getHeartRateDetectMode(){
        sendCommand((byte)0x02,(byte)0x16);
        LogUtil.log("获取心率检测模式");
    }

    //设置心率周期
    public static void setHeartRatePeriod(int ratePeriod){
        // Only the low 8 bits of ratePeriod go into byte 2, so values above 255 wrap (300 arrives
        // as 44).
        byte[] data = new byte[20];
        data[0] = (byte)0x03;
        data[1] = (byte)0x26;
        data[2] = (byte)ratePeriod;

        for (int i = 3; i < 20; i++) {
            data[i] =  0;
        }
        viseBluetooth.writeData(data);
        LogUtil.log("设置心率周期");
    }

    //获取心率周期
    public static void getHeartRatePeriod(){
        sendCommand((byte)0x02,(byte)0x26);
        LogUtil.log("获取心率周期");
    }

    //打开手环拍照
    public static void openWristCamera(){
        // Opening and closing the camera share the 07 01 prefix and differ only in byte 2: 07
        // here, 08 in closeWristCamera.
        byte[] data = new byte[20];
        data[0] = (byte)0x07;
        data[1] = (byte)0x01;
        data[2] = (byte)0x07;

        for (int i = 3; i < 20; i++) {
            data[i] =  0;
        }
        viseBluetooth.writeData(data);
        LogUtil.log("打开手环拍照");
    }

    //关闭手环拍照
    public static void closeWristCamera(){
        byte[] data = new byte[20];
        data[0] = (byte)0x07;
        data[1] = (byte)0x01;
        data[2] = (byte)0x08;

        for (int i = 3; i < 20; i++) {
            data[i] =  0;
        }
        viseBluetooth.writeData(data);
        LogUtil.log("关闭手环拍照");
    }

    //发送OTA代码指令
    public static void startOta() {
        sendCommand((byte)0x01,(byte)0x01);
        LogUtil.log("OTA");
    }

    //获取固件版本
    public static void getFirmwareVersion(){
        sendCommand((byte)0x02,(byte)0x01);
        LogUtil.log("获取固件版本");
    }

    //获取手环时间
    public static void getWatchTime(){
        sendCommand((byte)0x02,(byte)0x03);
        LogUtil.log("获取手环时间");
    }

    //获取实时数据
    public static void getRealTimeData(){
        sendCommand((byte)0x02,(byte)0x07);
        LogUtil.log("获取实时数据");
    }

    //获取历史数据
    public static void getHistoryData(List<String> datas){
        // Each item must be text of at least eight characters, read as four two-digit decimal
        // numbers; for example, "12345678" gives 12, 34, 56 and 78 in bytes 2 to 5. A shorter
        // item, or a pair that is not a number, throws before anything is written.
        byte[] data;
        StringBuffer buffer = new StringBuffer();
        for (String item:datas){
            data = new byte[20];
            data[0] = (byte)0x02;
            data[1] = (byte)0x08;
            data[2] = (byte)Integer.parseInt(item.substring(0,2));
            data[3] = (byte)Integer.parseInt(item.substring(2,4));
            data[4] = (byte)Integer.parseInt(item.substring(4,6));
            data[5] = (byte)Integer.parseInt(item.substring(6,8));

            for (int i = 6; i < 20; i++) {
                data[i] =  0;
            }
            // Each item's frame is appended as hex text, and the whole text is converted back with
            // hexToBytes so that all requests go out in a single writeData call.
            buffer.append(HexUtil.bytesToHex(data));
        }
        byte[] result = HexUtil.hexToBytes(buffer.toString());
        viseBluetooth.writeData(result);
        LogUtil.log("获取历史数据");
    }

    // 实时心率
    public static void requestRealtimeHeartRate(boolean enable) {
        byte[] data;
        data = new byte[20];
        data[0] = (byte) 0x02;
        data[1] = (byte) 0x09;
        // Byte 2 carries enable as 01 or 00; requestRealtimeBloodPressure uses the same layout
        // with info id 0x10.
        data[2] = (byte) (enable ? 0x01 : 0x00);
        for (int i = 3; i < 20; i++) {
            data[i] = 0;
        }
        viseBluetooth.writeData(data);
        LogUtil.log("获取实时心率");
    }

    /**
     * 获取实时血压
     */
    public static void requestRealtimeBloodPressure(boolean enable) {
        byte[] data;
        data = new byte[20];
        data[0] = (byte) 0x02;
        data[1] = (byte) 0x10;
        data[2] = (byte) (enable ? 0x01 : 0x00);
        for (int i = 3; i < 20; i++) {
            data[i] = 0;
        }
        viseBluetooth.writeData(data);
        LogUtil.log("获取实时血压");
    }

    //获取当前闹钟
    public static void getCurrentAlarms(List<String> ids){
        byte[] data;
        StringBuffer buffer = new StringBuffer();
        for (String id:ids){
            data = new byte[20];
            data[0] = (byte)0x02;
            data[1] = (byte)0x12;
            // Each id is parsed as a decimal number and only its low byte is kept, so "3" becomes
            // 03 and "259" also becomes 03; the remaining bytes stay zero.
            data[2] = (byte)Integer.parseInt(id);
            for (int i = 6; i < 20; i++) {
                data[i] =  0;
            }
            buffer.append(HexUtil.bytesToHex(data));
        }
        byte[] result = HexUtil.hexToBytes(buffer.toString());
        viseBluetooth.writeData(result);
        LogUtil.log("获取当前闹钟");
    }

    //获取久坐信息
    public static void getSedentaryInfo(){
        byte[] data = new byte[20];
        data[0] = (byte)0x02;
        data[1] = (byte)0x15;
        for (int i = 2; i < 20; i++) {
            data[i] =  0;
        }
        viseBluetooth.writeData(data);
        LogUtil.log("获取久坐信息");
    }

    //设置勿扰模式
    public static void setDoNotDisturb(int mode,int startHour,int startMin,int endHour,int endMin){
        byte[] data = new byte[20];
        data[0] = (byte)0x03;
        data[1] = (byte)0x29;
        // Mode, start hour, start minute, end hour and end minute fill bytes 2 to 6, each narrowed
        // to one byte.
        data[2] = (byte)mode;
        data[3] = (byte)startHour;
        data[4] = (byte)startMin;
        data[5] = (byte)endHour;
        data[6] = (byte)endMin;
        for (int i = 7; i < 20; i++) {
            data[i] =  0;
        }
        viseBluetooth.writeData(data);
        LogUtil.log("设置勿扰模式");
    }

    //获得当前勿扰模式
    public static void getDoNotDisturbMode(){
        byte[] data = new byte[20];
        data[0] = (byte)0x02;
        data[1] = (byte)0x18;
        for (int i = 2; i < 20; i++) {
            data[i] =  0;
        }
        viseBluetooth.writeData(data);
        LogUtil.log("获取当前勿扰模式");
    }

    // 获取当前来电延时
    public static void getIncomingCallDelay(){
        byte[] data = new byte[20];
        data[0] = (byte)0x02;
        data[1] = (byte)0x11;
        for (int i = 2; i < 20; i++) {
            data[i] =  0;
        }
        viseBluetooth.writeData(data);
        LogUtil.log("获取当前来电延时");
    }

    // 设置来电延时
    public static void setIncomingCallDelay(int statusDelay){
        byte[] data = new byte[20];
        data[0] = (byte)0x03;
        data[1] = (byte)0x30;
        data[2] = (byte)0x01;
        // Byte 3 holds HexUtil.binaryToInt of an all-ones string, narrowed to one byte; bytes 2
        // and 4 are fixed at 01, and only byte 5 varies with statusDelay.
        data[3] = (byte)HexUtil.binaryToInt("11111111");
        data[4] = (byte)0x01;
        data[5] = (byte)statusDelay;

        for (int i = 6; i < 20; i++) {
            data[i] =  0;
        }
        viseBluetooth.writeData(data);
        LogUtil.log("设置来电延时");
    }

    /**
     * 设置手环时间
     * @param year 年
     * @param month 月
     * @param day 日
     * @param hour 时
     * @param min 分
     * @param sec 秒
     * @param week 星期
     *
     */
    public static void setTime(int year,int month,int day,int hour,int min,int sec,int week){
        byte[] data = new byte[20];
        data[0] = (byte) 0x03;
        data[1] = (byte)0x01;
        // Every field is narrowed to its low 8 bits, so each value, year included, must already
        // fit in one byte; 300, for example, would arrive as 44.
        data[2] = (byte)year;
        data[3] = (byte)month;
        data[4] = (byte)day ;
        data[5] = (byte)hour;
        data[6] = (byte)min;
        data[7] = (byte)sec;
        data[8] = (byte)week;

        for (int i = 9; i < 20; i++) {
            data[i] =  0;
        }
        viseBluetooth.writeData(data);
        LogUtil.log("设置时间");
    }

    //设置闹钟
    public static void setAlarm(Alarm info){
        // Settings frame: 03 02, then the alarm's id, state, hour, minute and week mask in bytes 2
        // to 6.
        byte[] bytes = new byte[20];
        bytes[0] = (byte)0x03;
        bytes[1] = (byte)0x02;
        bytes[2] = (byte)info.getId();
        bytes[3] = (byte)info.getState();
        // The time must be text in "H:M" form; "07:30" gives hour 7 and minute 30, while text
        // without a colon throws ArrayIndexOutOfBoundsException at times[1].
        String[] times = info.getTime().split(":");
        int hour =Integer.parseInt(times[0]);
        int minute = Integer.parseInt(times[1]);
        bytes[4] = (byte) hour;
        bytes[5] = (byte) minute;

        String name = info.getWeek();
        LogUtil.log(name);
        // The week mask is a binary string ("0000000x"); only its low byte is kept.
        bytes[6] = (byte) HexUtil.binaryToInt(name);

        for (int i = 7; i < 20; i++) {
            bytes[i] =  0;
        }

        // The second frame carries the alarm name: 03 40, the same id, then the name's UTF-8 bytes
        // from offset 3.
        byte[] datas = new byte[20];
        datas[0] = (byte)0x03;
        datas[1] = (byte)0x40;
        datas[2] = (byte) info.getId();
        byte[] hexString = HexUtil.stringToUtf8Bytes(info.getName());
        // Only 17 bytes fit after the 3-byte prefix; the copy length reduces to 17, so a 20-byte
        // name keeps only its first 17 bytes.
        if (hexString.length > 17) {
            System.arraycopy(hexString, 0, datas, 3, hexString.length - (hexString.length - 17));
        } else {
            System.arraycopy(hexString, 0, datas, 3, hexString.length);
        }

        // Both 20-byte frames go out together in one writeData call.
        byte[] result = HexUtil.concatBytes(bytes,datas);

        viseBluetooth.writeData(result);
        LogUtil.log("设置闹钟");
    }

    /**
     * 设置个人信息
     */
    public static void setPersonalInfo(int age,int height,int weight){
        // Age, height and weight each occupy one byte, so values above 255 wrap; a height of 300
        // would arrive as 44.
        byte[] data = new byte[20];
        data[0] = (byte)0x03;
        data[1] = (byte)0x10;
        data[2] = (byte)age;
        data[3] = (byte)height;
        data[4] = (byte)weight;

        for (int i = 5; i < 20; i++) {
            data[i] =  0;
        }
        viseBluetooth.writeData(data);
        LogUtil.log("设置个人信息");
    }

    /**
     * 设置单位
     * @param distanceUnit 公/英里
     * @param weightUnit 公/英斤
     * @param tempUnit 摄/华氏度
     *
     */
    public static void setUnit(int distanceUnit,int weightUnit,int tempUnit){
        byte[] data = new byte[20];
        data[0] = (byte)0x03;
        data[1] = (byte)0x11;
        data[2] = (byte)distanceUnit;
        data[3] = (byte)weightUnit;
        data[4] = (byte)tempUnit;
        for (int i = 5; i < 20; i++) {
            data[i] =  0;
        }
        viseBluetooth.writeData(data);
        LogUtil.log("设置单位");
    }

    /**
     * 设置久坐提醒
     */
    public static void setSedentaryReminder(int mode,
                                            int sH,int sM,int eH,int eM,String period){
        byte[] data = new byte[20];
        data[0] = (byte)0x03;
        data[1] = (byte)0x20;
        data[2] = (byte)mode;
        data[3] = (byte)sH;
        data[4] = (byte)sM;

        data[5] = (byte)eH;
        data[6] = (byte)eM;
        // Byte 7 takes eM shifted right by 8, the high byte of the end minute, which is 0 for any
        // value below 256.
        data[7] = (byte)(eM>>8);

        // period is converted by HexUtil.binaryToInt, and only its low byte is kept in byte 8.
        int modes = HexUtil.binaryToInt(period);
        LogUtil.log(period);
        data[8] = (byte)modes;
        for (int i = 9; i < 20; i++) {
            data[i] =  0;
        }
        viseBluetooth.writeData(data);
        LogUtil.log("设置久坐提醒");
    }

    // 设置抬腕模式
    public static void setRaiseWristMode(int mode) {
        // Byte 2 carries mode narrowed to one byte; setHeartRateMode below uses the same layout
        // with info id 0x25.
        byte[] data = new byte[20];
        data[0] = (byte)0x03;
        data[1] = (byte)0x28;
        data[2] = (byte)mode;
        for (int i = 3; i < 20; i++) {
            data[i] =  0;
        }
        viseBluetooth.writeData(data);
        LogUtil.log("设置抬腕亮屏");
    }

    //设置心率模式
    public static void setHeartRateMode(int mode){
        byte[] data = new byte[20];
        data[0] = (byte)0x03;
        data[1] = (byte)0x25;
        data[2] = (byte)mode;
        for (int i = 3; i < 20; i++) {
            data[i] =  0;
        }
        viseBluetooth.writeData(data);
        LogUtil.log("设置心率模式");
    }

    //解绑手环
    public static void unbind(){
        // The unbind command is sent only when a bound device is stored (userdata sp_device_address).
        java.util.List<com.evvivo.ebandservic.model.UserData> users = com.evvivo.ebandservic.base.AppState.cachedUsers;
        // Only the first cached user is consulted; an empty list counts as no stored address, so
        // nothing is sent.
        String address = users.isEmpty() ? null : users.get(0).getSP_KEY_DEVICE_ADDRESS();
        if(address != null){
            sendCommand((byte)0x04,(byte)0x02);
            LogUtil.log("解绑手环");
        }
    }

    //寻找手环
    public static void findBracelet(){
        sendCommand((byte)0x06,(byte)0x04);
        LogUtil.log("寻找手环");
    }

    public static void pushNotification(String title, String content, int signId) {
        // Message sequence, each frame tagged with signId in byte 3: a header frame (type 00 in
        // byte 2), title frames (01), content frames (02) and a footer frame (03).
        byte[] header = new byte[20];
        header[0] = (byte)0x05;
        header[1] = (byte)0x03;
        header[2] = (byte)0x00; // type: header
        header[3] = (byte)signId; // 手环对通知的标记
        for (int i = 4; i < 20; i++) {
            header[i] = (byte)0x00;
        }

        byte[] titleData;
        // For an all-digit title, each char code is cast to one byte, so digits 0 to 9 give 0x30
        // to 0x39; a null title throws here at matches.
        if (title.matches("[0-9]+")) {
            // 纯数字标题按字符码逐字节发送
            int[] charCodes;
            if (title != null && !"".equals(title)) {
                char[] chars = title.toCharArray();
                charCodes = new int[chars.length];
                for (int i = 0; i < chars.length; i++) {
                    charCodes[i] = chars[i];
                }
            } else {
                charCodes = null;
            }
            int length = charCodes.length;
            titleData = new byte[length];
            for (int i = 0; i < length; i++) {
                titleData[i] = (byte) charCodes[i];
            }
        } else {
            titleData = HexUtil.stringToUtf8Bytes(title);
        }
        byte[] titleByte = buildTextFrames(true, signId, titleData);

        byte[] contentByte;
        // With no content, a single content frame without text is still sent, so at least one type
        // 02 frame always goes out.
        if (content == null || content.length() == 0) {
            contentByte = new byte[20];
            contentByte[0] = (byte) 0x05;
            contentByte[1] = (byte) 0x03;
            contentByte[2] = (byte) 0x02;
            contentByte[3] = (byte) signId;
            for (int i = 4; i < 20; i++) {
                contentByte[i] = (byte) 0x00;
            }
        } else {
            contentByte = buildTextFrames(false, signId, HexUtil.stringToUtf8Bytes(content));
        }

        byte[] footer = new byte[20];
        footer[0] = (byte) 0x05;
        footer[1] = (byte) 0x03;
        footer[2] = (byte) 0x03;
        footer[3] = (byte) signId;
        for (int i = 4; i < 20; i++) {
            footer[i] = (byte) 0x00;
        }

        // Each frame built here is 20 bytes, so the division below keeps every frame. Example: a
        // title of 20 UTF-8 bytes (2 frames) with empty content gives 1 + 2 + 1 + 1 = 5 frames, or
        // 100 bytes.
        byte[] result = HexUtil.concatBytes(HexUtil.concatBytes(header, titleByte), HexUtil.concatBytes(contentByte, footer));

        int count = result.length / 20;
        // Frames are written one at a time with a 100 ms pause after each, which blocks the caller
        // for about 0.1 s per frame.
        for (int i = 0; i < count; i++) {
            byte[] data = new byte[20];
            System.arraycopy(result, i * 20, data, 0, 20);
            viseBluetooth.writeData(data);
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        LogUtil.log("推送通知");
    }

    /**
     * Splits data into 16-byte blocks and prefixes each with the 4-byte header 05 03, type (01 for
     * title, 02 for content) and index, zero-padding the last block. Example: 35 bytes give
     * packetSize 3 and blocks starting at 0, 16 and 32 (i << 4 is i * 16); the last block holds 3
     * data bytes and 13 zeros.
     */
    private static byte[] buildTextFrames(boolean isTitle, int index, byte[] data) {
        byte[] header = {0x05, 0x03, (byte)(isTitle ? 0x01 : 0x02), (byte)index};
        int blockLength = 16;
        int packetSize;
        // packetSize is data.length divided by 16, rounded up.
        if (data.length % blockLength == 0) {
            packetSize = data.length / blockLength;
        } else {
            packetSize = data.length / blockLength + 1;
        }

        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < packetSize; i++) {
            if (i != packetSize - 1) {
                byte[] packet = new byte[blockLength];
                System.arraycopy(data, i << 4, packet, 0, blockLength);
                byte[] frame = HexUtil.concatBytes(header, packet);
                sb.append(HexUtil.bytesToHex(frame));
            } else if (data.length % blockLength == 0) {
                byte[] packet = new byte[blockLength];
                System.arraycopy(data, i << 4, packet, 0, blockLength);
                byte[] frame = HexUtil.concatBytes(header, packet);
                sb.append(HexUtil.bytesToHex(frame));
            } else {
                int dataLength = data.length % blockLength;
                byte[] lastBlock = new byte[dataLength];
                System.arraycopy(data, i << 4, lastBlock, 0, dataLength);

                int zeroLength = blockLength - (data.length % blockLength);
                byte[] padding = new byte[zeroLength];
                for (int j = 0; j < zeroLength; j++) {
                    padding[j] = 0;
                }
                byte[] packet = HexUtil.concatBytes(lastBlock, padding);
                byte[] frame = HexUtil.concatBytes(header, packet);
                sb.append(HexUtil.bytesToHex(frame));
            }
        }

        // The frames are gathered as hex text and converted back into one byte array for the
        // caller.
        String hexStr = sb.toString();
        return HexUtil.hexToBytes(hexStr);
    }
}

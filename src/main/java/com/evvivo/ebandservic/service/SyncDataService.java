/*
 * Decodes one history packet from the bracelet, passed as the "data" byte array, into six records
 * ten minutes apart within one hour. Each record is saved through BraceletDao, keyed by a
 * yyyyMMddHHmm time string and the UID of the first cached user, which must exist. Byte 7 picks
 * the layout: 60 means ten-byte records with three extra heart readings, and any other value means
 * seven-byte records with those readings set to 0.
 */
package com.evvivo.ebandservic.service;

import android.app.IntentService;
import android.content.Intent;

import com.evvivo.ebandservic.base.AppState;
import com.vise.baseble.database.BraceletDao;
import com.vise.baseble.util.HexUtil;
import com.vise.baseble.model.BraceletData;

//历史数据同步服务
public class SyncDataService extends IntentService {
    public SyncDataService() {
        super("SyncDataService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            byte[] data = intent.getByteArrayExtra("data");
            // Byte 2 is the year offset from 2000, and bytes 3–5 are month, day and hour. Byte 6
            // is the resting heart rate, shared by all six records.
            int year = data[2] + 2000;
            byte month = data[3];
            byte day = data[4];
            byte hour = data[5];
            byte restingHeart = data[6];

            String startTime = "";
            // Each part is padded to two digits, so month 5 becomes "05" and month 11 stays "11".
            if (month < 10) {
                startTime = year + "0" + month;
            } else {
                startTime = year + "" + month;
            }
            if (day < 10) {
                startTime += "0" + day;
            } else {
                startTime += "" + day;
            }
            if (hour < 10) {
                startTime += "0" + hour;
            } else {
                startTime += "" + hour;
            }
            // Record i, from 1 to 6, takes minute slot i-1. The modulo never changes the index in
            // this range.
            String[] minutes = {"00","10","20","30","40","50"};
            for (int i = 1;i<7;i++){
                byte recordType,heartOne=0,heartTwo=0,heartThree=0,heart=0,systolic=0,diastolic=0;
                byte[] stepBytes = new byte[3];
                // With 60, each record starts at byte i*10-2 and holds type, three step bytes,
                // three heart readings, heart, systolic and diastolic. Otherwise each record
                // starts at i*7+1 and holds type, three step bytes, heart, systolic and diastolic.
                // Record 2 therefore starts at byte 18 or at byte 15.
                if (data[7] == 60) {
                    recordType = data[i * 10 - 2];
                    stepBytes[0] = data[i * 10 - 1];
                    stepBytes[1] = data[i * 10];
                    stepBytes[2] = data[i * 10 + 1];
                }else {
                    recordType = data[i * 7 + 1];
                    stepBytes[0] = data[i * 7 + 2];
                    stepBytes[1] = data[i * 7 + 3];
                    stepBytes[2] = data[i * 7 + 4];
                }
                // The step bytes are little-endian and are reordered into high-middle-low hex. For
                // example, 0x10 0x27 0x00 gives "2710", which is 10000. Dropping a "00" high byte
                // leaves the value unchanged.
                String stepHex = HexUtil.bytesToHex(stepBytes);
                String low = stepHex.substring(0, 2);
                String middle = stepHex.substring(2, 4);
                String high = stepHex.substring(4, 6);
                String t;
                if (high.equals("00")) {
                    t = middle + low;
                } else {
                    t = high + middle + low;
                }
                int steps = HexUtil.hexToInt(t);

                if (data[7] == 60) {
                    heartOne = data[i * 10 + 2];
                    heartTwo = data[i * 10 + 3];
                    heartThree = data[i * 10 + 4];
                    heart = data[i * 10 + 5];
                    systolic = data[i * 10 + 6];
                    diastolic = data[i * 10 + 7];
                }else {
                    heartOne = 0;
                    heartTwo = 0;
                    heartThree = 0;
                    heart = data[i * 7 + 5];
                    systolic = data[i * 7 + 6];
                    diastolic = data[i * 7 + 7];
                }

                // & 0xFF reads each byte as unsigned, so 0xB4 becomes 180 rather than -76.
                // recordType is passed without it.
                BraceletData record = new BraceletData(startTime+minutes[(i-1)%6],AppState.cachedUsers.get(0).getUID(),steps,recordType,heartOne & 0xFF,heartTwo & 0xFF,heartThree & 0xFF,heart & 0xFF,restingHeart & 0xFF,systolic & 0xFF,diastolic & 0xFF);
                BraceletDao.instance.saveOrUpdate(record);
            }

        }
    }

}

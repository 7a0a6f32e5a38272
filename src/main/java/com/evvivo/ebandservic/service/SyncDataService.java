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
            int year = data[2] + 2000;
            byte month = data[3];
            byte day = data[4];
            byte unit = data[5];
            byte type = data[6];

            String startTime = "";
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
            if (unit < 10) {
                startTime += "0" + unit;
            } else {
                startTime += "" + unit;
            }
            String[] strings = {"00","10","20","30","40","50"};
            for (int i = 1;i<7;i++){
                byte hr,steps=0,lcal=0,dist=0,calories=0,buInt=0,buQuan=0;
                byte[] thr = new byte[3];
                if (data[7] == 60) {
                    hr = data[i * 10 - 2];
                    thr[0] = data[i * 10 - 1];
                    thr[1] = data[i * 10];
                    thr[2] = data[i * 10 + 1];
                }else {
                    hr = data[i * 7 + 1];
                    thr[0] = data[i * 7 + 2];
                    thr[1] = data[i * 7 + 3];
                    thr[2] = data[i * 7 + 4];
                }
                String hrStr = HexUtil.bytesToHex(thr);
                String yc = hrStr.substring(0, 2);
                String er = hrStr.substring(2, 4);
                String san = hrStr.substring(4, 6);
                String t;
                if (san.equals("00")) {
                    t = er + yc;
                } else {
                    t = san + er + yc;
                }
                int thrCal = HexUtil.hexToInt(t);

                if (data[7] == 60) {
                    steps = data[i * 10 + 2];
                    lcal = data[i * 10 + 3];
                    dist = data[i * 10 + 4];
                    calories = data[i * 10 + 5];
                    buInt = data[i * 10 + 6];
                    buQuan = data[i * 10 + 7];
                }else {
                    steps = 0;
                    lcal = 0;
                    dist = 0;
                    calories = data[i * 7 + 5];
                    buInt = data[i * 7 + 6];
                    buQuan = data[i * 7 + 7];
                }

                BraceletData accept = new BraceletData(startTime+strings[(i-1)%6],AppState.cachedUsers.get(0).getUID(),thrCal,hr,steps & 0xFF,lcal & 0xFF,dist & 0xFF,calories & 0xFF,type & 0xFF,buInt & 0xFF,buQuan & 0xFF);
                BraceletDao.instance.saveOrUpdate(accept);
            }

        }
    }

}

/*
 * Builds one night's records for the first cached user from two days of stored records, firstDay
 * and nextDay. The window runs from a type 17 start record, found on the evening of firstDay or
 * early on nextDay, to a type 21 stop record on the morning of nextDay. The result is rejected by
 * the ratio of type 20 to type 19 records. It returns null when no stop is found, when neither day
 * has a start, or when the ratio check fails.
 */
package com.evvivo.ebandservic.util;

import com.evvivo.ebandservic.base.AppState;
import com.vise.baseble.model.BraceletData;

import java.util.ArrayList;
import java.util.List;

public final class BraceletDataFilter {

	public static ArrayList<BraceletData> filterBraceletData(String firstDay, String nextDay) {
		ArrayList<BraceletData> datas = new ArrayList<BraceletData>();
		// Throws when cachedUsers is empty.
		String uid = AppState.cachedUsers.get(0).getUID();
		List<BraceletData> ysDatas=com.vise.baseble.database.BraceletDao.instance.queryByDateAndUid(firstDay,uid);
		List<BraceletData> tsDatas=com.vise.baseble.database.BraceletDao.instance.queryByDateAndUid(nextDay,uid);
		int ysSize = ysDatas.size();
		int tsSize = tsDatas.size();
		String ysStart = findSyncStart(ysDatas);
		String tsStart = findTsStart(tsDatas);
		String tsStop = findTsStop(tsDatas);
		com.vise.baseble.util.LogUtil.log("ysStart:" + ysStart + "---" + "tsStart:" + tsStart + "---" + "tsStop:" + tsStop);
		// The stop must be on nextDay, so an empty nextDay list always gives null here.
		if (tsStop.length() == 0) {
			return null;
		}

		if (ysStart.length() == 0) {
			if (tsStart.length() == 0) {
				return null;
			}

			// Characters 4 to 11 of each date form an eight-digit key compared as an int. For
			// example, "01020330" parses to 1020330. Non-digit characters there throw
			// NumberFormatException.
			String start = tsStart.substring(4, 12);
			int startTime = Integer.parseInt(start);
			String stop = tsStop.substring(4, 12);
			int stopTime = Integer.parseInt(stop);

			for (int i = 0; i < tsSize; i++) {
				BraceletData braceletData = tsDatas.get(i);
				String timer = braceletData.getDate();
				timer = timer.substring(4, 12);
				int time = Integer.parseInt(timer);
				// Both ends are inclusive, and the whole list is scanned, since records outside
				// the window are skipped rather than ending the loop.
				if (time <= stopTime && time >= startTime) {
					datas.add(braceletData);
				}
			}
		} else if (tsStart.length() == 0) {
			String start = ysStart.substring(4, 12);
			int startTime = Integer.parseInt(start);
			String stop = tsStop.substring(4, 12);
			int stopTime = Integer.parseInt(stop);

			for (int i = 0; i < ysSize; i++) {
				BraceletData braceletData = ysDatas.get(i);
				String timer = braceletData.getDate();
				timer = timer.substring(4, 12);
				int time = Integer.parseInt(timer);
				// firstDay records are taken from the start onward, with no upper limit.
				if (time >= startTime) {
					datas.add(braceletData);
				}
			}

			for (int i = 0; i < tsSize; i++) {
				BraceletData braceletData = tsDatas.get(i);
				String timer = braceletData.getDate();
				timer = timer.substring(4, 12);
				int time = Integer.parseInt(timer);
				if (time <= stopTime) {
					datas.add(braceletData);
				} else {
					// The first nextDay record past the stop ends the loop, so any later record is
					// dropped even if its key is smaller.
					break;
				}
			}
		} else {
			String start = tsStart.substring(4, 12);
			int startTime = Integer.parseInt(start);
			String stop = tsStop.substring(4, 12);
			int stopTime = Integer.parseInt(stop);
			for (int i = 0; i < tsSize; i++) {
				BraceletData braceletData = tsDatas.get(i);
				String timer = braceletData.getDate();
				timer = timer.substring(4, 12);
				int time = Integer.parseInt(timer);
				if (time <= stopTime && time >= startTime) {
					datas.add(braceletData);
				}
			}
		}

		int k = 0;
		int n = 0;
		// Counting starts at index 1, so the first collected record is never counted.
		for (int m = 1; m < datas.size(); m++) {
			int cmd = datas.get(m).getType();
			if (cmd == 19) {
				n++;
			}

			if (cmd == 20) {
				k++;
			}
		}
		// Integer division; a night with no command-19 records counts as too much deep sleep. For
		// example, k=7 and n=2 gives 3, so the data is rejected.
		if (n == 0 || k / n >= 3) {
			return null;
		}

		return datas;
	}


	private static String findSyncStart(List<BraceletData> braceletDatas) {
		// Scans firstDay from its last record backward. A type 21 record, or one before hour 19
		// (characters 8 and 9), ends the search with "" unless a type 17 was met first. For
		// example, reading backward, a 22h record and then a type 17 at 21h returns the 21h date,
		// while a type 21 at 23h met first returns "".
		String timer = "";
		for (int i = braceletDatas.size() - 1; i >= 0; i--) {
			BraceletData braceletData = braceletDatas.get(i);
			timer = braceletData.getDate();
			int cmd = braceletData.getType();
			int hour = Integer.parseInt(timer.substring(8, 10));
			if (cmd == 21 || hour < 19) {
				return "";
			}
			if (cmd == 17) {
				return timer;
			}
		}
		return "";
	}

	private static String findTsStart(List<BraceletData> braceletDatas) {
		// Scans forward in list order and returns the date of the earliest match, or "" when none
		// matches.
		String timer = "";
		int len = braceletDatas.size();
		for (int i = 0; i < len; i++) {
			BraceletData braceletData = braceletDatas.get(i);
			timer = braceletData.getDate();
			int cmd = braceletData.getType();
			int hour = Integer.parseInt(timer.substring(8, 10));
			if (cmd == 17 && hour < 5) {// Data cycle start time is less than 5 o'clock
				return timer;
			}
		}
		return "";
	}

	private static String findTsStop(List<BraceletData> braceletDatas) {
		String timer = "";
		int len = braceletDatas.size();
		for (int i = 0; i < len; i++) {
			BraceletData braceletData = braceletDatas.get(i);
			timer = braceletData.getDate();
			int cmd = braceletData.getType();
			int hour = Integer.parseInt(timer.substring(8, 10));
			// The hour must be from 5 to 11 inclusive; the first matching record in list order
			// gives the stop.
			if (cmd == 21 && (hour >= 5) && (hour < 12)) {
				return timer;
			}
		}
		return "";
	}
}

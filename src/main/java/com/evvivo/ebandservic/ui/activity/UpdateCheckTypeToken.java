/*
 * Subclassing TypeToken captures Result<CheckUpdateInfo> as a runtime Type for Gson.
 */
package com.evvivo.ebandservic.ui.activity;

import com.evvivo.ebandservic.model.CheckUpdateInfo;
import com.evvivo.ebandservic.model.Result;
import com.google.gson.reflect.TypeToken;

class UpdateCheckTypeToken extends TypeToken<Result<CheckUpdateInfo>> {
}

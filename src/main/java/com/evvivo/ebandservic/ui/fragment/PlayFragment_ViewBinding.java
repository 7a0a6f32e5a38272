/*
 * Binds ten status TextViews of a PlayFragment layout into its fields and attaches a separate
 * listener object to each of the eleven clickable items named in PlayFragment's @OnClick. Every
 * listener is built with this binding and the target. None of the clickable views is also a target
 * field, so the private fields are the only references unbind has for detaching their listeners.
 * Unbind nulls the ten fields, detaches the eleven listeners and clears target last, so a second
 * call throws IllegalStateException.
 */
package com.evvivo.ebandservic.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvivo.ebandservic.R;

public class PlayFragment_ViewBinding<T extends PlayFragment> implements Unbinder {
  protected T target;

  private View comingClick;

  private View alarmClick;

  private View notifClick;

  private View smsClick;

  private View phoneItemClick;

  private View musicClick;

  private View takePicClick;

  private View braceletClick;

  private View longSitClick;

  private View gestureClick;

  private View heartClick;

  @UiThread
  public PlayFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both looks up and casts; a missing id or a view of another type fails
    // with an error that quotes the field description.
    target.tvComing = Utils.findRequiredViewAsType(source, R.id.tv_coming, "field 'tvComing'", TextView.class);
    target.tvAlarm = Utils.findRequiredViewAsType(source, R.id.tv_alarm, "field 'tvAlarm'", TextView.class);
    target.tvApp = Utils.findRequiredViewAsType(source, R.id.tv_app, "field 'tvApp'", TextView.class);
    target.tvSms = Utils.findRequiredViewAsType(source, R.id.tv_sms, "field 'tvSms'", TextView.class);
    target.tvMusic = Utils.findRequiredViewAsType(source, R.id.tv_music, "field 'tvMusic'", TextView.class);
    target.tvTake = Utils.findRequiredViewAsType(source, R.id.tv_take, "field 'tvTake'", TextView.class);
    target.phoneLostState = Utils.findRequiredViewAsType(source, R.id.tv_right1, "field 'phoneLostState'", TextView.class);
    target.longSitState = Utils.findRequiredViewAsType(source, R.id.tv_right3, "field 'longSitState'", TextView.class);
    target.gestureState = Utils.findRequiredViewAsType(source, R.id.tv_right4, "field 'gestureState'", TextView.class);
    target.heartState = Utils.findRequiredViewAsType(source, R.id.tv_right5, "field 'heartState'", TextView.class);
    // The local view variable is reused for each lookup, so each private field is assigned before
    // the next lookup overwrites view.
    view = Utils.findRequiredView(source, R.id.coming, "method 'onClick'");
    comingClick = view;
    view.setOnClickListener(new PlayComingClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.alarm, "method 'onClick'");
    alarmClick = view;
    view.setOnClickListener(new PlayAlarmClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.notif, "method 'onClick'");
    notifClick = view;
    view.setOnClickListener(new PlayNotifClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.sms, "method 'onClick'");
    smsClick = view;
    view.setOnClickListener(new PlaySmsClickListener(this,target));
    // item_phone is bound in the same order as the onClick annotation lists it, between sms and
    // music.
    view = Utils.findRequiredView(source, R.id.item_phone, "method 'onClick'");
    phoneItemClick = view;
    view.setOnClickListener(new PlayPhoneClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.music, "method 'onClick'");
    musicClick = view;
    view.setOnClickListener(new PlayMusicClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.take_pic, "method 'onClick'");
    takePicClick = view;
    view.setOnClickListener(new PlayTakePicClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.item_bracelet, "method 'onClick'");
    braceletClick = view;
    view.setOnClickListener(new PlayBraceletClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.item_long_sit, "method 'onClick'");
    longSitClick = view;
    view.setOnClickListener(new PlayLongSitClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.item_gesture, "method 'onClick'");
    gestureClick = view;
    view.setOnClickListener(new PlayGestureClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.item_heart, "method 'onClick'");
    heartClick = view;
    view.setOnClickListener(new PlayHeartClickListener(this,target));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is nulled at the end of unbind, this check is what stops a repeated unbind
    // from dereferencing the already-cleared click fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvComing = null;
    target.tvAlarm = null;
    target.tvApp = null;
    target.tvSms = null;
    target.tvMusic = null;
    target.tvTake = null;
    target.phoneLostState = null;
    target.longSitState = null;
    target.gestureState = null;
    target.heartState = null;

    // Detaching each listener drops the views' references to listener objects that hold this
    // binding and the target; each private reference is nulled right after.
    comingClick.setOnClickListener(null);
    comingClick = null;
    alarmClick.setOnClickListener(null);
    alarmClick = null;
    notifClick.setOnClickListener(null);
    notifClick = null;
    smsClick.setOnClickListener(null);
    smsClick = null;
    phoneItemClick.setOnClickListener(null);
    phoneItemClick = null;
    musicClick.setOnClickListener(null);
    musicClick = null;
    takePicClick.setOnClickListener(null);
    takePicClick = null;
    braceletClick.setOnClickListener(null);
    braceletClick = null;
    longSitClick.setOnClickListener(null);
    longSitClick = null;
    gestureClick.setOnClickListener(null);
    gestureClick = null;
    heartClick.setOnClickListener(null);
    heartClick = null;

    // Cleared last so that the guard at the top recognises any later call.
    this.target = null;
  }
}

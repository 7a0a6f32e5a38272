/*
 * Image view that records a popup id, a photo view id, a click listener and a list of view ids,
 * set through its constructors or setCustomView, alongside a Uri set by setUri.
 */
package com.evvivo.ebandservic.ui.widget;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class FullPhotoView extends AppCompatImageView {

    /**
     * Holds -1 until setCustomView assigns a photo view id; popupId follows the same convention.
     */
    private int photoViewId = -1;
    
    private int popupId = -1;

    /**
     * Click listener
     */
    private OnClickListener mListener;
    
    /**
     * Null until the four-argument setCustomView fills it; passing no ids gives an empty list.
     */
    private List<Integer> ids;
    
    private Uri uri;
    
    public FullPhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        
    }
    
    private Context context;
    
    public void setUri(Uri uri){
    	this.uri=uri;
    }


    /**
     * The shorter constructors delegate down to the three-argument one, which alone stores the
     * context.
     */
    public FullPhotoView(Context context) {
        this(context, null);
    }

    public FullPhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FullPhotoView(Context context, int popupId, int photoViewId) {
        this(context);
        setCustomView(popupId, photoViewId);
    }
    
    /**
     * Set listening
     * @param listener click listener
     */
    public FullPhotoView(Context context, int popupId, int photoViewId, OnClickListener listener, int ... ids) {
        this(context);
        setCustomView(popupId, photoViewId, listener, ids);
    }

    public void setCustomView(int popupId, int photoViewId) {
        this.popupId = popupId;
        this.photoViewId = photoViewId;
    }

    /**
     * Replaces all four values and copies the varargs element by element into a new list, so later
     * changes to the passed array do not reach it.
     */
    public void setCustomView(int popupId, int photoViewId, OnClickListener listener, int ... ids){
        this.popupId = popupId;
        this.photoViewId = photoViewId;
        this.mListener=listener;
        this.ids=new ArrayList<>();
        for(int id: ids){
            this.ids.add(id);
        }
    }
}

/*
 * Builds an expandable floating action menu from a main add button, its label, a dimming
 * background and six shortcut rows, each a label plus a small button, kept in a map keyed by
 * action strings. expand and collapse animate the background, the label, the add button's rotation
 * and icon, and each row currently listed in actions. Rows slide up by a multiple of a static
 * offset measured from the first laid-out row. The enable setters edit the sorted actions array,
 * and bindOnClickListener wires the buttons to the caller's listener.
 */
package com.sap.jam.android.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sap.jam.android.R;
import com.sap.jam.android.common.ui.activity.BaseActivity;
import com.sap.jam.android.common.util.GuiUtility;
import com.sap.jam.android.common.util.JamLog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class FeedActionsMenu extends RelativeLayout{

    /**
     * The numeric prefixes fix the stacking order: actions is kept sorted as strings, so
     * 1_post_discussion sits nearest the add button and 6_post_photo furthest.
     */
    public final static String POST_PHOTO = "6_post_photo";
    public final static String POST_VIDEO = "5_post_video";
    public final static String POST_DOCUMENT = "4_post_document";
    public final static String POST_QUESTION = "3_post_question";
    public final static String POST_IDEA = "2_post_idea";
    public final static String POST_DISCUSSION = "1_post_discussion";
    public final static String POST_FEED = "post_feed";

    private FloatingActionButton mFabAdd;
    private TextView mAddUpdateTv;
    private View mBackgroundFrame;
    // short cut buttons shown when expanded
    private String[] actions = new String[] {POST_DISCUSSION,POST_IDEA,POST_QUESTION,POST_DOCUMENT,POST_VIDEO,POST_PHOTO};
    /**
     * Maps each action key to its label and button pair. The row that is animated or hidden is the
     * button's parent view, and init fills all six keys.
     */
    private Map<String,Pair<TextView,FloatingActionButton>> mWidgetsMap = new HashMap<>();
    /**
     * expand sets this only when its button animation starts, while collapse clears it at once.
     */
    private boolean isExpanded = false;
    // if yOffset == 0 mean need to init
    private static long yOffset = 0;
    /**
     * Durations in milliseconds: the short one drives the add button's rotations, and the long one
     * drives the background and row animations.
     */
    private static final long ANIMATION_DELAY_SHORT = 100;
    private static final long ANIMATION_DELAY_LONG = 250;
    private static final String TAG = FeedActionsMenu.class.getSimpleName();

    /**
     * Stays null when the context is not a BaseActivity.
     */
    private BaseActivity activityContext;

    public FeedActionsMenu(Context context) {
        super(context);
        init(context);
    }

    public FeedActionsMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FeedActionsMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);

    }

    public FeedActionsMenu(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);

    }

    private void init(Context context){
        try {
            // A wrong context type is only logged, so the menu is still built outside a
            // BaseActivity.
            activityContext = (BaseActivity)context;
        }catch (ClassCastException ex){
            JamLog.e(TAG,"FeedActionsMenu could only be used in BaseActivity!");
        }
        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.widget_post_action,this,true);
        mBackgroundFrame = findViewById(R.id.action_layout);
        mFabAdd = (FloatingActionButton)findViewById(R.id.fab_add);
        mFabAdd.setBackgroundTintList(ColorStateList.valueOf(GuiUtility.getLinkColor(context)));
        mAddUpdateTv = (TextView)findViewById(R.id.add_update_tv);
        ((View)mAddUpdateTv.getParent()).setVisibility(GONE);
        mWidgetsMap.put(POST_PHOTO, Pair.<TextView,FloatingActionButton>create(
                (TextView)findViewById(R.id.add_piture_tv),
                (FloatingActionButton)findViewById(R.id.fab_add_piture)));
        mWidgetsMap.put(POST_VIDEO,Pair.<TextView,FloatingActionButton>create(
                (TextView)findViewById(R.id.add_video_tv),
                (FloatingActionButton)findViewById(R.id.fab_add_video)));
        mWidgetsMap.put(POST_DOCUMENT,Pair.<TextView,FloatingActionButton>create(
                (TextView)findViewById(R.id.add_attachment_tv),
                (FloatingActionButton)findViewById(R.id.fab_add_attachment)));
        mWidgetsMap.put(POST_QUESTION,Pair.<TextView,FloatingActionButton>create(
                (TextView)findViewById(R.id.add_question_tv),
                (FloatingActionButton)findViewById(R.id.fab_add_question)));
        mWidgetsMap.put(POST_IDEA,Pair.<TextView,FloatingActionButton>create(
                (TextView)findViewById(R.id.add_idea_tv),
                (FloatingActionButton)findViewById(R.id.fab_add_idea)));
        mWidgetsMap.put(POST_DISCUSSION,Pair.<TextView,FloatingActionButton>create(
                (TextView)findViewById(R.id.add_discussion_tv),
                (FloatingActionButton)findViewById(R.id.fab_add_discussion)));
        // Every row starts hidden. Each label forwards its click to its row's button, so tapping
        // the text or the button reaches the same listener.
        for(final Map.Entry<String,Pair<TextView,FloatingActionButton>> entry:mWidgetsMap.entrySet()){
            hideAction(entry.getKey());
            entry.getValue().first.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    entry.getValue().second.performClick();
                }
            });
        }
    }

    /**
     * One listener gets clicks from the background frame, the add button and each shortcut button,
     * and the add-button label reuses the add button's click.
     */
    public void bindOnClickListener(OnClickListener listener){
        mBackgroundFrame.setOnClickListener(listener);
        mFabAdd.setOnClickListener(listener);
        mAddUpdateTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mFabAdd.performClick();
            }
        });

        // Only actions listed at call time are bound, so an action enabled later is not wired
        // until this runs again.
        for(String action:actions){
            mWidgetsMap.get(action).second.setOnClickListener(listener);
        }

    }

    public void expand(){
        // Background fade-in, label fade-in with overshoot and the add button's spin run at once;
        // the spin's start action also launches the row animations.
        mBackgroundFrame.animate().alpha(1).withStartAction(new Runnable() {
            @Override
            public void run() {
                mBackgroundFrame.setVisibility(VISIBLE);
                // Alpha is set to 0 as the animation starts, right after the frame is made
                // visible, so the fade-in always starts from transparent.
                mBackgroundFrame.setAlpha(0f);
            }
        }).setDuration(ANIMATION_DELAY_LONG).setInterpolator(new FastOutSlowInInterpolator());

        ((View) mAddUpdateTv.getParent()).animate().withStartAction(new Runnable() {
            @Override
            public void run() {
                ((View)mAddUpdateTv.getParent()).setVisibility(VISIBLE);
                ((View)mAddUpdateTv.getParent()).setAlpha(0f);
            }
        }).alpha(1).setInterpolator(new OvershootInterpolator());

        // The add button turns by 45 degrees, then its end action turns it to 0 and swaps in the
        // gray icon.
        mFabAdd.animate().setDuration(ANIMATION_DELAY_SHORT).rotationBy(45f).withStartAction(new Runnable() {
            @Override
            public void run() {
                mFabAdd.setRotation(-90f);
                for (String action : actions) {
                    // Rows are launched in actions order, and each row's slide distance comes from
                    // its index at this moment.
                    FeedActionsMenu.this.showActionAnimated(action);
                }
                // True only once the spin has actually started, not when expand is called.
                isExpanded = true;
            }
        }).withEndAction(new Runnable() {
            @Override
            public void run() {
                mFabAdd.animate().setDuration(ANIMATION_DELAY_SHORT).withStartAction(new Runnable() {
                    @Override
                    public void run() {
                        mFabAdd.setImageResource(R.drawable.ic_add_gray_24dp);
                    }
                }).rotation(0);
            }
        });

    }

    public void collapse(){

        // Fades the background out and sets it GONE only at the end, so it can still take clicks
        // while fading.
        mBackgroundFrame.animate().alpha(0).withEndAction(new Runnable() {
            @Override
            public void run() {
                mBackgroundFrame.setVisibility(GONE);
            }
        }).setDuration(ANIMATION_DELAY_LONG).setInterpolator(new FastOutSlowInInterpolator());
        // Only rows still listed are faded; rows removed earlier were already hidden by the setter
        // that removed them.
        for(String action:actions){
            hideWithAnimation(action);
        }
        // Cleared immediately, unlike expand, which sets it only when its animation starts.
        isExpanded = false;

       ((View)mAddUpdateTv.getParent()).animate().withEndAction(new Runnable() {
           @Override
           public void run() {
               ((View)mAddUpdateTv.getParent()).setVisibility(GONE);
           }
       }).alpha(0).setInterpolator(new DecelerateInterpolator());
        // The reverse spin turns back 45 degrees, then settles at -90 with the white icon, the
        // collapsed resting look.
        mFabAdd.animate().rotationBy(-45f).setDuration(ANIMATION_DELAY_SHORT).withEndAction(new Runnable() {
            @Override
            public void run() {
                mFabAdd.animate().setDuration(ANIMATION_DELAY_SHORT).withStartAction(new Runnable() {
                    @Override
                    public void run() {
                        mFabAdd.setImageResource(R.drawable.ic_add_white_24dp);
                    }
                }).rotation(-90);
            }
        });

    }

    private void showAction(String action){
        View view = (View)mWidgetsMap.get(action).second.getParent();
        view.setVisibility(VISIBLE);
    }

    /**
     * Hides a row right away once the shared offset is known; before that, it waits for the first
     * global layout so a real row height can be measured.
     */
    private void hideAction(String action){
        final View parent = (View)mWidgetsMap.get(action).second.getParent();
        if(yOffset != 0){
            parent.setVisibility(GONE);
        }else{
            parent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Re-checked because all six rows register listeners before any layout, so
                    // only the first listener to fire stores the offset, such as a 150 px row
                    // height.
                    if(getYOffset() == 0) {
                        if (parent.getHeight() > 0) {
                            setYOffset(parent.getHeight());
                        } else {
                            // A row that is laid out with zero height falls back to 56 dp
                            // converted to pixels.
                            setYOffset((long) ViewUtility.pxFromDp(56));
                        }
                    }
                    // Removing the listener makes it run once; otherwise each later layout pass
                    // would hide the row again after expand has shown it.
                    parent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    parent.setVisibility(GONE);
                }
            });
        }

    }

    private void showWithAnimation(String action){
        final View parent = (View)mWidgetsMap.get(action).second.getParent();
        // Fades the row in and slides it up by yOffset times its 1-based index. Index 2 with a 150
        // px offset moves it 450 px.
        parent.animate().alpha(1).withStartAction(new Runnable() {
            @Override
            public void run() {
                parent.setAlpha(0);
                parent.setVisibility(VISIBLE);

            }
        }).setInterpolator(new OvershootInterpolator()).translationYBy(
                -yOffset * (Arrays.asList(actions).indexOf(action) + 1)).
                setDuration(ANIMATION_DELAY_LONG);


    }
    private void hideWithAnimation(String action){
        final View parent = (View)mWidgetsMap.get(action).second.getParent();
        parent.animate().alpha(0).withEndAction(new Runnable() {
            @Override
            public void run() {
                // Translation is reset only after the fade ends, so the row fades out in place and
                // the next slide starts from its base position.
                parent.setTranslationY(0);
                parent.setVisibility(GONE);
            }
        }).setInterpolator(new DecelerateInterpolator()).setDuration(ANIMATION_DELAY_LONG);
    }


    /**
     * get the stored offset (fixed animation distance)
     */
    public static long getYOffset() {
        return yOffset;
    }
    //set the offset info(the fixed animation distance)
    public static void setYOffset(long yOffset) {
        // A nonzero value here makes hideAction in every instance hide rows at once instead of
        // measuring.
        FeedActionsMenu.yOffset = yOffset;
    }



    /**
     * action should be one of the six map keys, since rows are looked up in mWidgetsMap. Enabling
     * only lists the action, so its row appears on the next expand; duplicates are absorbed by the
     * set. Disabling also hides the row at once.
     */
    public void setItemEnabled(String action, boolean isEnabled){
        if(isEnabled){
            this.addActions(new String[]{action});
        }else{
            this.removeActions(new String[]{action});
            hideAction(action);
        }

    }

    /**
     * Toggles the photo, video and document rows as a group, with the same rules as
     * setItemEnabled.
     */
    public void setUploadFileEnabled(boolean fileEnabled) {
        if(fileEnabled){
            this.addActions(new String[]{POST_PHOTO,POST_VIDEO,POST_DOCUMENT});
        }else{
            this.removeActions(new String[]{POST_PHOTO,POST_VIDEO,POST_DOCUMENT});
            hideAction(POST_PHOTO);
            hideAction(POST_VIDEO);
            hideAction(POST_DOCUMENT);
        }
    }

    /**
     * Toggles the question, idea and discussion rows as a group, with the same rules as
     * setItemEnabled.
     */
    public void setQIDEnabled(boolean isEnabled) {
        if(isEnabled){
            this.addActions(new String[]{POST_QUESTION,POST_IDEA,POST_DISCUSSION});
        }else{
            this.removeActions(new String[]{POST_QUESTION,POST_IDEA,POST_DISCUSSION});
            hideAction(POST_QUESTION);
            hideAction(POST_IDEA);
            hideAction(POST_DISCUSSION);
        }
    }

    public FloatingActionButton getAddButton() {
        return mFabAdd;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    /**
     * add the post action to short cut button
     * @param actions string array of the action to show to the short cut button
     */
    private void addActions(String[] actions){
        HashSet<String> actionsSet = new HashSet<>(Arrays.asList(this.actions));
        actionsSet.addAll(Arrays.asList(actions));
        this.actions = actionsSet.toArray(new String[actionsSet.size()]);
        // HashSet order is arbitrary, so sorting restores the numeric-prefix order that decides
        // each row's slide distance.
        Arrays.sort(this.actions);
    }

    /**
     * remove the post actions from the short cut actions
     */
    private void removeActions(String[] actions){
        HashSet<String> actionsSet = new HashSet<>(Arrays.asList(this.actions));
        actionsSet.removeAll(Arrays.asList(actions));
        this.actions = actionsSet.toArray(new String[actionsSet.size()]);
        // Removing shifts the rows that follow; dropping 3_post_question moves 4_post_document
        // from index 3 to index 2, one offset lower.
        Arrays.sort(this.actions);
    }

    private void showActionAnimated(String action){
        showWithAnimation(action);
    }

}

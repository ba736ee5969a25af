/*
 * Reads the theme name stored under THEME_NAME in default shared preferences ("Classic" when
 * unset) and turns it into drawables, colors, map pin ids, style ids and seek bar tints, and
 * builds themed toolbars for activities and dialog fragments. getThemeDrawable, getPagerBackColor,
 * getAccentColor() and tintSeekBar read the preference through S1ViewerActivity.getInstance(), so
 * that instance must exist when they run. Toolbar setup flows from setupActivityToolbar,
 * setupFragmentToolbar or setupDialogToolbar through styleToolbar or its own equivalent steps into
 * setupToolbarNavigation, which wires the navigation icon and back key to an OnDismissListener.
 * Changing the theme writes the preference and then restarts both the current activity and the
 * viewer instance.
 */
package app.util2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.text.Layout;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.basemap.BasemapManager;
import app.map.layers.LayerListFragment;
import androidx.preference.PreferenceManager;
import androidx.fragment.app.DialogFragment;

import gov.s1.s1mobile.R;
import gov.s1.s1mobile.downloadsync.MapExtentDownloadFS;
import gov.s1.s1mobile.downloadsync.MapExtentDownloadWM;
import gov.s1.s1mobile.map.S1ViewerActivity;

import java.util.ArrayList;

/** Theme selection and styling helpers. */
public class ThemeUtils {

    /**
     * Returns the stored THEME_NAME, or "Classic" when the key is unset; the other helpers compare
     * the result against exactly "BLM", "Classic" and "USFS", so any other stored string falls
     * through to their defaults.
     */
    public static String getThemeName(Context context) {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (sharedPrefs != null) {
            return sharedPrefs.getString("THEME_NAME", "Classic");
        }
        return "Classic";
    }

    public static Drawable getThemeDrawable() {
        // Starts with the classic drawable so an unrecognized theme name still returns it; the
        // "Classic" branch below gives the same result.
        Drawable bgDrawable = BitmapCache.getDrawable(R.drawable.classic_color_drawble);
        String themeName = ThemeUtils.getThemeName((S1ViewerActivity.getInstance()));
        if ("BLM".equals(themeName)) {
            bgDrawable = BitmapCache.getDrawable(R.drawable.blm_color_drawble);
        } else if ("Classic".equals(themeName)) {
            bgDrawable = BitmapCache.getDrawable(R.drawable.classic_color_drawble);
        } else if ("USFS".equals(themeName)) {
            bgDrawable = BitmapCache.getDrawable(R.drawable.fs_color_drawble);
        }
        return bgDrawable;
    }

    public static int getPagerBackColor() {
        String themeName = ThemeUtils.getThemeName((S1ViewerActivity.getInstance()));
        if ("BLM".equals(themeName)) {
            return AppUtils.getColorCompat(R.color.blm_colorPagerBack);
        } else if ("Classic".equals(themeName)) {
            return AppUtils.getColorCompat(R.color.classic_colorPagerBack);
        } else if ("USFS".equals(themeName)) {
            return AppUtils.getColorCompat(R.color.fs_colorPagerBack);
        } else {
            // An unrecognized theme name yields 0, which as an ARGB color int is fully
            // transparent, unlike getThemeDrawable, which falls back to the classic drawable.
            return 0;
        }
    }

    /**
     * Uses the given name rather than reading preferences; "Classic" and any unknown name keep the
     * plain map_pin resource.
     */
    public static int getMapPinResource(String themeName) {
        int mapPin = R.drawable.map_pin;
        if ("BLM".equals(themeName)) {
            mapPin = R.drawable.blm_map_pin;
        } else if ("USFS".equals(themeName)) {
            mapPin = R.drawable.fs_map_pin;
        }
        return mapPin;
    }

    /**
     * Reads the theme through the viewer instance rather than a caller's context; styleToolbar
     * uses this form for toolbars that have no activity at hand. Unknown names return 0.
     */
    public static int getAccentColor() {
        String themeName = ThemeUtils.getThemeName((S1ViewerActivity.getInstance()));
        if ("BLM".equals(themeName)) {
            return AppUtils.getColorCompat(R.color.blm_colorAccent);
        } else if ("Classic".equals(themeName)) {
            return AppUtils.getColorCompat(R.color.classic_colorAccent);
        } else if ("USFS".equals(themeName)) {
            return AppUtils.getColorCompat(R.color.fs_colorAccent);
        } else {
            return 0;
        }
    }

    /**
     * Maps the NoActionBar base style and applies it. setActivityTheme maps again, but a blm_ or
     * fs_ id matches no case in mapThemeStyle, so the second pass returns it unchanged; for
     * example "BLM" gives blm_AppTheme_NoActionBar both times.
     */
    public static void applyDefaultTheme(Activity activity) {
        int theme = mapThemeStyle(activity, R.style.AppTheme_NoActionBar);
        setActivityTheme(activity, theme);
    }

    /**
     * Same choice as getAccentColor(), but both the preference and the color lookup go through the
     * given activity, so the viewer instance need not exist; setupActivityToolbar uses this form.
     */
    public static int getAccentColor(Activity activity) {
        String themeName = ThemeUtils.getThemeName(activity);
        if ("BLM".equals(themeName)) {
            return AppUtils.getColorForActivity(R.color.blm_colorAccent, activity);
        } else if ("Classic".equals(themeName)) {
            return AppUtils.getColorForActivity(R.color.classic_colorAccent, activity);
        } else if ("USFS".equals(themeName)) {
            return AppUtils.getColorForActivity(R.color.fs_colorAccent, activity);
        } else {
            return 0;
        }
    }

    /** Applies theme-aware tint and thumb colors to a seek bar. */
    public static void tintSeekBar(SeekBar seekBar) {
        // A null seek bar is ignored.
        if (seekBar != null) {
            String themeName = ThemeUtils.getThemeName((S1ViewerActivity.getInstance()));
            // The Classic color is the starting value, so a stored name other than the three known
            // ones tints with it.
            String colorHex = "#006796"; // Classic default
            if ("BLM".equals(themeName)) {
                colorHex = "#a66715";
            } else if ("Classic".equals(themeName)) {
                colorHex = "#006796";
            } else if ("USFS".equals(themeName)) {
                colorHex = "#2C995E";
            }

            int color = Color.parseColor(colorHex);
            // MULTIPLY blends the color with the existing progress and indeterminate artwork
            // rather than replacing it.
            seekBar.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
            seekBar.getProgressDrawable().setColorFilter(color, PorterDuff.Mode.MULTIPLY);

            // Converts 20 dp to pixels with the viewer's display metrics; at a density of 2.0 this
            // gives 40 px, used for both thumb dimensions.
            int thumbSize = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, S1ViewerActivity.getInstance().getResources().getDisplayMetrics()));
            ShapeDrawable thumb = new ShapeDrawable(new OvalShape());
            thumb.setIntrinsicWidth(thumbSize);
            thumb.setIntrinsicHeight(thumbSize);
            // SRC_ATOP paints the color over every pixel the oval draws, so the new thumb is a
            // solid colored circle.
            thumb.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            seekBar.setThumb(thumb);
        }
    }

    /**
     * Shows a warning with a cancel option whose text is the theme_change string formatted with
     * the label resolved from msgID; nothing changes until the positive button is pressed.
     */
    public static void showChangeThemeDialog(final Activity activity, int msgID, final String themeName) {
        String message = activity.getResources().getString(msgID);
        MessageDialog.showWarningWithCancel(activity, "Change Theme",
                activity.getResources().getString(R.string.theme_change, message),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Any other button, such as cancel, leaves the stored theme as it was.
                        if (DialogInterface.BUTTON_POSITIVE == which) {
                            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(activity);
                            if (sharedPrefs != null) {
                                // apply() updates the in-memory preferences at once and writes to
                                // disk in the background, so the restarts below already read the
                                // new name.
                                sharedPrefs.edit()
                                        .putString("THEME_NAME", themeName)
                                        .apply();
                                // The calling activity and the viewer instance are both restarted
                                // so each is rebuilt after the new name is stored.
                                AppUtils.restartActivity(activity);
                                AppUtils.restartActivity(S1ViewerActivity.getInstance());
                            }
                        }
                    }
                });
    }

    /**
     * Wires a toolbar's navigation icon and back key to listener. A null or non-positive navResId
     * clears the icon; with a null listener the icon is cleared as well and no click or key
     * handlers are attached.
     */
    public static void setupToolbarNavigation(final Activity activity, final Toolbar toolbar, Integer navResId, final DialogInterface.OnDismissListener listener) {
        if (toolbar != null) {
            if (navResId != null && navResId > 0) {
                toolbar.setNavigationIcon(navResId);
            } else {
                toolbar.setNavigationIcon(null);
            }

            if (listener != null) {
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When activity is the ChooseAgency screen its own back handling runs
                        // instead and listener is not called; styleToolbar passes a null activity,
                        // so this check only applies to toolbars set up by setupActivityToolbar.
                        Boolean doNavigation = true;
                        if (activity != null) {
                            String path = activity.getLocalClassName();
                            if (path.equals("startuplogin.ChooseAgency")) {
                                doNavigation = false;
                                activity.onBackPressed();
                            }
                        }
                        if (doNavigation) {
                            // For the toolbar titled "Navigation", a visible navbubble on the
                            // viewer is set to state 1 through the toolbar's context, which must
                            // implement NavBubbleHost, before the listener runs.
                            if (toolbar.getTitle().toString().equals("Navigation")) {
                                LinearLayout navbubble = S1ViewerActivity.getInstance().findViewById(R.id.navbubble);
                                if (navbubble.getVisibility() == View.VISIBLE) {
                                    ((NavBubbleHost)toolbar.getContext())
                                            .setBubbleState(1);
                                }
                            }
                            // The dialog argument is null; the listeners built in this class
                            // ignore it.
                            listener.onDismiss(null);
                        }
                    }
                });
                toolbar.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        // Only the back key's release calls the listener, so one press dismisses
                        // once rather than on both down and up.
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                            listener.onDismiss(null);
                        }
                        // Returns true for every key, so the toolbar consumes all key events it
                        // receives, not only back.
                        return true;
                    }
                });
            } else {
                toolbar.setNavigationIcon(null);
            }
        }
    }

    /**
     * A null activity is ignored. Activity.setTheme only affects views inflated afterwards, so
     * this call belongs before setContentView.
     */
    public static void setActivityTheme(Activity curActivity, int curTheme) {
        if (curActivity != null) {
            int theme = ThemeUtils.mapThemeStyle(curActivity, curTheme);
            curActivity.setTheme(theme);
            Log.i("S1Utility", "Theme set to: " + ThemeUtils.getThemeName(curActivity));
        }
    }

    /**
     * Maps a base style id to its "BLM" or "USFS" variant with the blm_ or fs_ prefix; for example
     * AppDialog with "USFS" stored becomes fs_AppDialog. The base id comes back unchanged when the
     * name is "Classic", null or any other unknown name, or when the id has no case below, which
     * includes ids already mapped.
     */
    public static int mapThemeStyle(Context context, int defaultStyle) {
        int theme = defaultStyle;
        String themeName = ThemeUtils.getThemeName(context);
        try {
            if (themeName != null && !"Classic".equals(themeName)) {
                // Each themed base style needs its own case here; a style without one is always
                // returned as is.
                switch (defaultStyle) {
                    case R.style.AppTheme: {
                        if ("BLM".equals(themeName)) {
                            theme = R.style.blm_AppTheme;
                        } else if ("USFS".equals(themeName)) {
                            theme = R.style.fs_AppTheme;
                        }
                    }
                    break;
                    case R.style.AppDialog: {
                        if ("BLM".equals(themeName)) {
                            theme = R.style.blm_AppDialog;
                        } else if ("USFS".equals(themeName)) {
                            theme = R.style.fs_AppDialog;
                        }
                    }
                    break;
                    case R.style.AppTheme_NoActionBar: {
                        if ("BLM".equals(themeName)) {
                            theme = R.style.blm_AppTheme_NoActionBar;
                        } else if ("USFS".equals(themeName)) {
                            theme = R.style.fs_AppTheme_NoActionBar;
                        }
                    }
                    break;
                    case R.style.AppTheme_CompatFullScreenNoActionBar: {
                        if ("BLM".equals(themeName)) {
                            theme = R.style.blm_AppTheme_CompatFullScreenNoActionBar;
                        } else if ("USFS".equals(themeName)) {
                            theme = R.style.fs_AppTheme_CompatFullScreenNoActionBar;
                        }
                    }
                    break;
                    case R.style.AppTheme_CompatDarkFullScreen: {
                        if ("BLM".equals(themeName)) {
                            theme = R.style.blm_AppTheme_CompatDarkFullScreen;
                        } else if ("USFS".equals(themeName)) {
                            theme = R.style.fs_AppTheme_CompatDarkFullScreen;
                        }
                    }
                    break;
                    case R.style.AppTheme_Dialog: {
                        if ("BLM".equals(themeName)) {
                            theme = R.style.blm_AppTheme_Dialog;
                        } else if ("USFS".equals(themeName)) {
                            theme = R.style.fs_AppTheme_Dialog;
                        }
                    }
                    break;
                    case R.style.AppFragmentTheme: {
                        if ("BLM".equals(themeName)) {
                            theme = R.style.blm_AppFragmentTheme;
                        } else if ("USFS".equals(themeName)) {
                            theme = R.style.fs_AppFragmentTheme;
                        }
                    }
                    break;
                    case R.style.AppTheme_FullScreen: {
                        if ("BLM".equals(themeName)) {
                            theme = R.style.blm_AppTheme_FullScreen;
                        } else if ("USFS".equals(themeName)) {
                            theme = R.style.fs_AppTheme_FullScreen;
                        }
                    }
                    break;
                    case R.style.AppTheme_Dark_FullScreen: {
                        if ("BLM".equals(themeName)) {
                            theme = R.style.blm_AppTheme_Dark_FullScreen;
                        } else if ("USFS".equals(themeName)) {
                            theme = R.style.fs_AppTheme_Dark_FullScreen;
                        }
                    }
                    break;
                    case R.style.AppTheme_Dark: {
                        if ("BLM".equals(themeName)) {
                            theme = R.style.blm_AppTheme_Dark;
                        } else if ("USFS".equals(themeName)) {
                            theme = R.style.fs_AppTheme_Dark;
                        }
                    }
                    break;
                    case R.style.AppTheme_ActionBar_TitleTextStyle: {
                        if ("BLM".equals(themeName)) {
                            theme = R.style.blm_AppTheme_ActionBar_TitleTextStyle;
                        } else if ("USFS".equals(themeName)) {
                            theme = R.style.fs_AppTheme_ActionBar_TitleTextStyle;
                        }
                    }
                    break;
                    case R.style.Base_FirstLaunchTheme: {
                        if ("BLM".equals(themeName)) {
                            theme = R.style.blm_Base_FirstLaunchTheme;
                        } else if ("USFS".equals(themeName)) {
                            theme = R.style.fs_Base_FirstLaunchTheme;
                        }
                    }
                    break;
                    case R.style.FirstLaunchTheme: {
                        if ("BLM".equals(themeName)) {
                            theme = R.style.blm_FirstLaunchTheme;
                        } else if ("USFS".equals(themeName)) {
                            theme = R.style.fs_FirstLaunchTheme;
                        }
                    }
                    break;
                    case R.style.basemap_grid_item_title_text: {
                        if ("BLM".equals(themeName)) {
                            theme = R.style.blm_basemap_grid_item_title_text;
                        } else if ("USFS".equals(themeName)) {
                            theme = R.style.fs_basemap_grid_item_title_text;
                        }
                    }
                    break;
                    case R.style.material_button: {
                        if ("BLM".equals(themeName)) {
                            theme = R.style.blm_material_button;
                        } else if ("USFS".equals(themeName)) {
                            theme = R.style.fs_material_button;
                        }
                    }
                    break;
                    case R.style.NormalText: {
                        if ("BLM".equals(themeName)) {
                            theme = R.style.blm_NormalText;
                        } else if ("USFS".equals(themeName)) {
                            theme = R.style.fs_NormalText;
                        }
                    }
                    break;
                    case R.style.NormalTextBold: {
                        if ("BLM".equals(themeName)) {
                            theme = R.style.blm_NormalTextBold;
                        } else if ("USFS".equals(themeName)) {
                            theme = R.style.fs_NormalTextBold;
                        }
                    }
                    break;
                    case R.style.S1DialogFragment: {
                        if ("BLM".equals(themeName)) {
                            theme = R.style.blm_S1DialogFragment;
                        } else if ("USFS".equals(themeName)) {
                            theme = R.style.fs_S1DialogFragment;
                        }
                    }
                    break;
                    case R.style.S1DialogFragmentFull: {
                        if ("BLM".equals(themeName)) {
                            theme = R.style.blm_S1DialogFragmentFull;
                        } else if ("USFS".equals(themeName)) {
                            theme = R.style.fs_S1DialogFragmentFull;
                        }
                    }
                    break;
                    case R.style.SettingsFragmentStyle: {
                        if ("BLM".equals(themeName)) {
                            theme = R.style.blm_SettingsFragmentStyle;
                        } else if ("USFS".equals(themeName)) {
                            theme = R.style.fs_SettingsFragmentStyle;
                        }
                    }
                    break;
                    case R.style.S1DialogFragmentAutoPopFields: {
                        if ("BLM".equals(themeName)) {
                            theme = R.style.blm_S1DialogFragmentAutoPopFields;
                        } else if ("USFS".equals(themeName)) {
                            theme = R.style.fs_S1DialogFragmentAutoPopFields;
                        }
                    }
                    break;
                    case R.style.SmallText: {
                        if ("BLM".equals(themeName)) {
                            theme = R.style.blm_SmallText;
                        } else if ("USFS".equals(themeName)) {
                            theme = R.style.fs_SmallText;
                        }
                    }
                    break;
                    case R.style.SmallTextBold: {
                        if ("BLM".equals(themeName)) {
                            theme = R.style.blm_SmallTextBold;
                        } else if ("USFS".equals(themeName)) {
                            theme = R.style.fs_SmallTextBold;
                        }
                    }
                    break;
                    case R.style.checkedTextViewSelector: {
                        if ("BLM".equals(themeName)) {
                            theme = R.style.blm_checkedTextViewSelector;
                        } else if ("USFS".equals(themeName)) {
                            theme = R.style.fs_checkedTextViewSelector;
                        }
                    }
                    break;
                    case R.style.custom_checkbox_style: {
                        if ("BLM".equals(themeName)) {
                            theme = R.style.blm_custom_checkbox_style;
                        } else if ("USFS".equals(themeName)) {
                            theme = R.style.fs_custom_checkbox_style;
                        }
                    }
                    break;
                    case R.style.two_line_text: {
                        if ("BLM".equals(themeName)) {
                            theme = R.style.blm_two_line_text;
                        } else if ("USFS".equals(themeName)) {
                            theme = R.style.fs_two_line_text;
                        }
                    }
                    break;
                    case R.style.radio_button_style: {
                        if ("BLM".equals(themeName)) {
                            theme = R.style.blm_radio_button_style;
                        } else if ("USFS".equals(themeName)) {
                            theme = R.style.fs_radio_button_style;
                        }
                    }
                    break;
                    case R.style.dialog_title_style: {
                        if ("BLM".equals(themeName)) {
                            theme = R.style.blm_dialog_title_style;
                        } else if ("USFS".equals(themeName)) {
                            theme = R.style.fs_dialog_title_style;
                        }
                    }
                    break;
                    case R.style.progress_bar_style: {
                        if ("BLM".equals(themeName)) {
                            theme = R.style.blm_progress_bar_style;
                        } else if ("USFS".equals(themeName)) {
                            theme = R.style.fs_progress_bar_style;
                        }
                    }
                    break;
                    case R.style.text_view_style: {
                        if ("BLM".equals(themeName)) {
                            theme = R.style.blm_text_view_style;
                        } else if ("USFS".equals(themeName)) {
                            theme = R.style.fs_text_view_style;
                        }
                    }
                    break;
                    case R.style.edit_text_theme: {
                        if ("BLM".equals(themeName)) {
                            theme = R.style.blm_edit_text_theme;
                        } else if ("USFS".equals(themeName)) {
                            theme = R.style.fs_edit_text_theme;
                        }
                    }
                    break;
                }
            }
        } catch (Exception e) {
            // Any exception is logged and the method still returns theme, at worst the unmapped
            // defaultStyle.
            Log.e("S1Utility", e.getMessage());
            e.printStackTrace();
        }
        return theme;
    }

    /** Styles a dialog toolbar with a back navigation icon. */
    public static void setupDialogToolbar(View view, String title) {
        // Passes a null fragment, so closing this toolbar only runs the "Log Into Feature Service"
        // cleanup in setupFragmentToolbarWithIcon and dismisses nothing.
        setupFragmentToolbarWithIcon(null,view, title, Integer.valueOf(R.drawable.ic_arrow_back_36px));
    }

    /**
     * Themes the activity's R.id.toolbar with the activity's own accent color and makes the back
     * icon close the activity through ActivityFinishListener. A null activity or a layout without
     * that toolbar does nothing.
     */
    public static void setupActivityToolbar(final Activity activity, String title) {
        if (activity != null) {
            final Toolbar toolbar = activity.findViewById(R.id.toolbar);
            Integer navResId = Integer.valueOf(R.drawable.ic_arrow_back_36px);
            DialogInterface.OnDismissListener listener = new ActivityFinishListener(activity);

            if (toolbar != null) {
                toolbar.setTitle(title);
                toolbar.setBackground(new ColorDrawable(getAccentColor(activity)));
                Context context = toolbar.getContext();

                // A zero inset keeps the title next to the navigation icon instead of leaving the
                // default gap.
                toolbar.setContentInsetStartWithNavigation(0);

                ArrayList<View> outViews = new ArrayList<>(1);
                // Finds the TextView the Toolbar created for the title by matching its text; only
                // the first match is used.
                toolbar.findViewsWithText(outViews, title, View.FIND_VIEWS_WITH_TEXT);
                if(!outViews.isEmpty()) {
                    TextView textView = ((TextView)outViews.get(0));
                    textView.setGravity(Gravity.CENTER);
                    // requestLayout makes the new gravity take effect on the next layout pass.
                    toolbar.requestLayout();

                    String path="";
                    try {
                        Context viewContext = outViews.get(0).getContext();
                        // Unwraps ContextWrapper layers until an Activity is reached; if none is
                        // found the cast throws, the exception is caught and path stays empty.
                        while (!(viewContext instanceof Activity) && viewContext instanceof ContextWrapper) {
                            viewContext = ((ContextWrapper) viewContext).getBaseContext();
                        }
                        Activity activityCli = (Activity) viewContext;
                        path = activityCli.getLocalClassName();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The wrapping listener is added only when no activity name was resolved.
                    if(path.equals("")) {
                        textView.getViewTreeObserver().addOnGlobalLayoutListener(
                                new EllipsizingLayoutListener(textView));
                    }
                }
                // The title appearance is mapped through the theme, so "BLM" and "USFS" get their
                // own title style.
                toolbar.setTitleTextAppearance(context, ThemeUtils.mapThemeStyle(context, R.style.AppTheme_ActionBar_TitleTextStyle));

                // Passing the activity enables the ChooseAgency check in setupToolbarNavigation.
                setupToolbarNavigation(activity, toolbar, navResId, listener);
            }
        }
    }

    /** Styles a dialog toolbar with a back navigation icon. */
    public static void setupFragmentToolbar(final DialogFragment fragment, final View view, final String title) {
        // title must be non-null. The "Fetching Basemap Gallery" toolbar gets a null icon id, so
        // setupToolbarNavigation clears its navigation icon; every other title gets the back
        // arrow.
        if(title.equals("Fetching Basemap Gallery")){
            setupFragmentToolbarWithIcon(fragment, view, title, null);
        }else{
            setupFragmentToolbarWithIcon(fragment, view, title, Integer.valueOf(R.drawable.ic_arrow_back_36px));
        }
    }

    /** Styles a dialog toolbar with optional navigation icon and close listener. */
    public static void setupFragmentToolbarWithIcon(final DialogFragment fragment, final View view, final String title, Integer navResId) {

        // Runs from the navigation click or the back key release and ignores its dialog argument.
        DialogInterface.OnDismissListener listener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Only the "Log Into Feature Service" title hides the viewer's progress bar and
                // message and, depending on BasemapManager.pendingPath, backs out of the matching
                // download screen; other pendingPath values skip that step.
                if(title.equals("Log Into Feature Service")){
                    try {
                        S1ViewerActivity.getProgressBar().setVisibility(View.GONE);
                        S1ViewerActivity.getMessageText().setVisibility(View.GONE);
                        if(BasemapManager.pendingPath.equals("downloadWM")){
                            MapExtentDownloadWM.getInstance().onBackPressed();
                        }else if(BasemapManager.pendingPath.equals("download")){
                            MapExtentDownloadFS.getInstance().onBackPressed();
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Kept in a separate try so a failure in the steps above still resets
                    // pendingCount to 0.
                    try{
                        LayerListFragment.pendingCount=0;
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (fragment != null) {
                    // dismissAllowingStateLoss avoids the exception a plain dismiss would throw
                    // after the host's state has been saved.
                    fragment.dismissAllowingStateLoss();
                }
            }
        };

        // The toolbar is looked up in view by R.id.toolbar; if it is absent styleToolbar does
        // nothing.
        styleToolbar((Toolbar)view.findViewById(R.id.toolbar), title, navResId, listener);
    }

    /** Styles toolbars by applying theme attributes and optional navigation listener. */
    public static void styleToolbar(Toolbar toolbar, final String title, Integer navResId, DialogInterface.OnDismissListener listener) {
        // Unlike setupActivityToolbar, the background uses getAccentColor() read through the
        // viewer instance, and navigation is set up with a null activity.
        if (toolbar != null) {
            toolbar.setTitle(title);
            toolbar.setBackground(new ColorDrawable(getAccentColor()));
            Context context = toolbar.getContext();

            toolbar.setContentInsetStartWithNavigation(0);

            ArrayList<View> outViews = new ArrayList<>(1);
            toolbar.findViewsWithText(outViews, title, View.FIND_VIEWS_WITH_TEXT);
            if(!outViews.isEmpty()) {
                final TextView textView = ((TextView)outViews.get(0));
                textView.setGravity(Gravity.CENTER);
                toolbar.requestLayout();

                String path="";
                try {
                    Context viewContext = outViews.get(0).getContext();
                    while (!(viewContext instanceof Activity) && viewContext instanceof ContextWrapper) {
                        viewContext = ((ContextWrapper) viewContext).getBaseContext();
                    }
                    Activity activity = (Activity) viewContext;
                    path = activity.getLocalClassName();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Same one-shot wrapping steps as EllipsizingLayoutListener, added only when the
                // title's context does not resolve to an Activity.
                if(path.equals("")) {
                    textView.getViewTreeObserver().addOnGlobalLayoutListener(
                            new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    Layout layout= textView.getLayout();
                                    if(layout!=null){
                                        int lines = layout.getLineCount();
                                        if(lines > 0){
                                            int ellipsisCount = layout.getEllipsisCount(lines-1);
                                            // An ellipsized last line means the title did not fit;
                                            // dropping single-line mode and appending a newline
                                            // lets it wrap.
                                            if (ellipsisCount > 0) {
                                                textView.setSingleLine(false);
                                                textView.append("\n");
                                            }
                                        }
                                    }
                                    try {
                                        // Removing itself keeps the text change above from firing
                                        // it again on the following layout pass.
                                        textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                }
            }
            // Set after the listener is added; the listener only runs on the next layout pass,
            // after this appearance is in place.
            toolbar.setTitleTextAppearance(context, ThemeUtils.mapThemeStyle(context, R.style.AppTheme_ActionBar_TitleTextStyle));

            // A null activity skips the ChooseAgency check in the navigation click handler.
            setupToolbarNavigation(null, toolbar, navResId, listener);
        }
    }

    /** Implemented by the host activity to update the navigation bubble state. */
    public interface NavBubbleHost {
        /**
         * setupToolbarNavigation calls this with 1 when the viewer's navbubble is visible and the
         * toolbar is titled "Navigation"; it casts the toolbar's context to this interface, so
         * that context must implement it.
         */
        void setBubbleState(int state);
    }
}

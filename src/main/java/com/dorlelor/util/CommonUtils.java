/*
 * Gathers static helpers that screens call directly: null-tolerant text comparison and splitting,
 * number parsing that turns any failure into zero, Unix-seconds date formatting in the device's
 * zone, click throttles, layout-param setters, toasts, clipboard access and system-settings
 * intents. Many public methods are thin aliases that forward to one implementation, so a change
 * there reaches all of them. The only mutable state is the set of static one-slot time arrays
 * behind the throttle checks, one per check and shared across the process. All layout setters go
 * through one apply path, where KEEP leaves a margin untouched and a null size leaves width and
 * height as they are.
 */
package com.dorlelor.util;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.dorlelor.util2.DensityUtil;
import com.dorlelor.util2.MiscUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

public class CommonUtils {

    /** A margin argument of this value leaves that margin as it is. */
    public static final int KEEP = 10000;

    // ---- equality and text ----

    public static boolean isEqualOrBothEmpty(String a, String b) {
        // Null and empty count as the same here: isEqualOrBothEmpty(null, "") is true, while
        // isEqual(null, "") is false.
        if (TextUtils.isEmpty(a) && TextUtils.isEmpty(b)) {
            return true;
        }
        // Reached when at most one side is empty, so a null or empty a against a non-empty b gives
        // false.
        return a != null && a.equals(b);
    }

    public static boolean isEqual(String a, String b) {
        // Two nulls are equal; exactly one null is not, and nothing throws.
        return a == null ? b == null : a.equals(b);
    }

    public static boolean isEquals(String a, String b) {
        return isEqual(a, b);
    }

    /** True when text holds part; null text holds nothing. */
    public static boolean contains(String part, String text) {
        // The argument order is part first and text second, the reverse of String.contains. A null
        // on either side gives false instead of throwing.
        return text != null && part != null && text.contains(part);
    }

    /**
     * containsStr and containsText only forward, so a change in behaviour belongs in contains.
     */
    public static boolean containsStr(String part, String text) {
        return contains(part, text);
    }

    public static boolean containsText(String part, String text) {
        return contains(part, text);
    }

    public static boolean isBlank(String text) {
        // trim removes all characters up to U+0020, so text made only of spaces, tabs or line
        // breaks counts as blank.
        return text == null || text.trim().isEmpty();
    }

    public static String removeWhitespace(String text) {
        // The pattern drops whitespace anywhere, not only at the ends: "a b\tc" becomes "abc".
        // Null becomes empty text, so the result is never null.
        return text == null ? "" : text.replaceAll("\\s", "");
    }

    public static String truncate(String text, int max) {
        // Keeps the first max characters and returns null text as null. For non-null text, max
        // must not be negative, or substring throws.
        return text != null && text.length() > max ? text.substring(0, max) : text;
    }

    private static String[] split(String text, String sep, int parts) {
        // The result always has exactly parts entries, with missing ones left as empty text:
        // splitThreeParts("a:b", ":") gives ["a", "b", ""].
        String[] out = new String[parts];
        Arrays.fill(out, "");
        if (text != null && sep != null) {
            // Pattern.quote makes sep literal, so "." or "|" split on that character instead of
            // acting as a regex. The limit keeps later separators in the last part:
            // splitTwoParts("a:b:c", ":") gives ["a", "b:c"]. With that limit, got never has more
            // than parts entries, so the copy fits.
            String[] got = text.split(Pattern.quote(sep), parts);
            System.arraycopy(got, 0, out, 0, got.length);
        }
        return out;
    }

    public static String[] splitTwoParts(String text, String sep) {
        return split(text, sep, 2);
    }

    public static String[] splitThreeParts(String text, String sep) {
        return split(text, sep, 3);
    }

    public static InputFilter createLengthFilter(int max) {
        return new InputFilter.LengthFilter(max);
    }

    public static SpannableStringBuilder colorSpan(String text, int color, int start, int end) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        // start and end are char indexes into text, with end exclusive; out-of-range values make
        // setSpan throw. EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge from taking
        // the colour.
        ssb.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    public static SpannableStringBuilder relativeSizeSpan(String text, float proportion, int start, int end) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        // proportion scales the span relative to the surrounding text size, so 0.5f halves it.
        ssb.setSpan(new RelativeSizeSpan(proportion), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    // ---- numbers ----

    public static int parseIntegerSafe(String text) {
        try {
            // trim lets " 42 " parse to 42. Null, empty text, decimals such as "4.2" and values
            // beyond int range all end in the catch and give 0, so a real 0 cannot be told apart
            // from a failed parse.
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * toInt and parseIntValue only forward to parseIntegerSafe.
     */
    public static int toInt(String text) {
        return parseIntegerSafe(text);
    }

    public static int parseIntValue(String text) {
        return parseIntegerSafe(text);
    }

    public static long parseLongSafe(String text) {
        try {
            // Same rule as the int parser with long range: null or non-numeric text gives 0L.
            return Long.parseLong(text.trim());
        } catch (Exception e) {
            return 0L;
        }
    }

    public static float parseFloatSafe(String text) {
        // Accepts decimals and exponents, so "4.2" gives 4.2f and "1e3" gives 1000f. Failures give
        // 0f.
        try {
            return Float.parseFloat(text.trim());
        } catch (Exception e) {
            return 0f;
        }
    }

    public static double parseDoubleSafe(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (Exception e) {
            return 0d;
        }
    }

    public static double parseNumber(String text) {
        // parseNumber only forwards, so it shares the zero-on-failure rule.
        return parseDoubleSafe(text);
    }

    /** Counts of ten thousand and more in units of 万 with one decimal: 12345 gives "1.2万". */
    public static String formatCountWanDecimal(long count) {
        // Negative counts also take this branch, so -20000 prints as "-20000".
        if (count < 10000) {
            return String.valueOf(count);
        }
        // Locale.US keeps the dot as the decimal separator whatever the device language. Rounding
        // can carry into the next unit: 99999 gives 9.9999, which prints as "10.0万".
        return String.format(Locale.US, "%.1f万", count / 10000f);
    }

    /** Counts of ten thousand and more in whole 万: 12345 gives "1万". */
    public static String formatCountWanSimple(int count) {
        // Integer division truncates, so 19999 gives "1万", not "2万".
        return count < 10000 ? String.valueOf(count) : (count / 10000) + "万";
    }

    public static String formatCount(int count) {
        // The int is widened to long, and the one-decimal form is the one used.
        return formatCountWanDecimal(count);
    }

    // ---- dates ----

    public static String formatDate(Date date, String pattern) {
        // A new SimpleDateFormat per call means no formatter instance is shared between threads.
        // It formats in the device's default time zone, and a null date throws.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** Unix seconds, the unit the app sends times in (a live's pre_time) and its server answers them in. */
    public static String formatMillis(long seconds, String pattern) {
        return formatDate(new Date(seconds * 1000L), pattern);
    }

    /** Millis of the text read with the pattern, or 0 when it does not parse. */
    public static long parseDateToMillis(String text, String pattern) {
        try {
            // Read in the device's default time zone. parse stops where the pattern is satisfied,
            // so trailing text after a matching prefix is ignored. Null text or a null pattern
            // also gives 0, but a malformed pattern throws IllegalArgumentException out of this
            // method.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0L;
        }
    }

    private static String formatMillisText(String seconds, String pattern) {
        long s = parseLongSafe(seconds);
        // Non-numeric, zero or negative text gives empty text instead of a time at or before the
        // epoch.
        return s <= 0 ? "" : formatMillis(s, pattern);
    }

    /** Unix seconds as "yyyy-MM-dd HH:mm"; empty when not a time. */
    public static String formatTimestampToDateTime(String seconds) {
        return formatMillisText(seconds, "yyyy-MM-dd HH:mm");
    }

    /** Unix seconds as "yyyy-MM-dd"; empty when not a time. */
    public static String formatSecondsToDate(String seconds) {
        return formatMillisText(seconds, "yyyy-MM-dd");
    }

    public static String formatYearMonth(long millis) {
        // Unlike its neighbours this takes milliseconds, not seconds.
        return millis <= 0 ? "" : formatDate(new Date(millis), "yyyy-MM");
    }

    /** Unix seconds as "Today HH:mm", "Tomorrow HH:mm" or "MM-dd HH:mm". */
    public static String formatRelativeDate(long seconds) {
        if (seconds <= 0) {
            return "";
        }
        // Both calendars use the device's zone, so days are compared as local calendar days, not
        // 24-hour spans: 23:59 one evening and 00:01 the next morning differ by one.
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(seconds * 1000L);
        Calendar today = Calendar.getInstance();
        String time = formatMillis(seconds, "HH:mm");
        // Within one year this is the day-of-year difference: day 100 against today's day 99 gives
        // 1 and so "Tomorrow". Past days give a negative diff.
        int diff = (day.get(Calendar.YEAR) - today.get(Calendar.YEAR)) * 366
                + day.get(Calendar.DAY_OF_YEAR) - today.get(Calendar.DAY_OF_YEAR);
        if (diff == 0) {
            return "Today " + time;
        } else if (diff == 1) {
            return "Tomorrow " + time;
        }
        // Past times and days two or more ahead both take this form, which leaves out the year.
        return formatMillis(seconds, "MM-dd HH:mm");
    }

    private static String now(String pattern) {
        // Each getter reads the clock anew, so combining hour and minute from separate calls can
        // straddle a minute boundary. getCurrentDateTimeCompact gives all fields from one instant.
        return formatDate(new Date(), pattern);
    }

    public static String getCurrentYearText() {
        return now("yyyy");
    }

    public static String getCurrentMonth() {
        return now("MM");
    }

    public static String getCurrentDay() {
        return now("dd");
    }

    public static String getCurrentHour() {
        return now("HH");
    }

    public static String getCurrentMinute() {
        return now("mm");
    }

    public static String getCurrentDateTimeCompact() {
        // Fourteen digits with all fields zero-padded, so with four-digit years the texts sort in
        // time order.
        return now("yyyyMMddHHmmss");
    }

    /** 1 to 7 as Monday to Sunday; other values give empty text. */
    public static String weekdayName(int weekId) {
        String[] names = {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"};
        return weekId >= 1 && weekId <= 7 ? names[weekId - 1] : "";
    }

    // ---- click throttling: each check keeps its own last accepted time ----

    private static final long[] lastThrottledA = new long[1];
    /**
     * Single-element arrays let the shared throttled method update each check's time through a
     * reference. Each check has its own array, so a fast call on one check never blocks another.
     */
    private static final long[] lastThrottled = new long[1];
    private static final long[] lastFastClick = new long[1];
    private static final long[] lastFastDoubleClick = new long[1];
    private static final long[] lastFastDoubleClickA = new long[1];
    private static final long[] lastTooFrequent = new long[1];

    /** True when the last accepted call was less than ms ago; an accepted call records its time. */
    private static boolean throttled(long[] last, long ms) {
        // elapsedRealtime counts from boot and ignores changes to the wall clock, so setting the
        // device time neither locks nor unlocks a check.
        long now = SystemClock.elapsedRealtime();
        // A zero mark means nothing has been accepted yet, so the first call passes. A rejected
        // call does not move the mark. With ms 500: accepted at 1000, a call at 1300 is throttled,
        // and one at 1500 passes because 500 is not below 500. An ms of zero or less never
        // throttles.
        if (last[0] > 0 && now >= last[0] && now - last[0] < ms) {
            return true;
        }
        last[0] = now;
        return false;
    }

    public static boolean isThrottledA(long ms) {
        return throttled(lastThrottledA, ms);
    }

    public static boolean isThrottled(long ms) {
        return throttled(lastThrottled, ms);
    }

    public static boolean isFastClick(long ms) {
        return throttled(lastFastClick, ms);
    }

    public static boolean isFastDoubleClick(long ms) {
        return throttled(lastFastDoubleClick, ms);
    }

    public static boolean isFastDoubleClickA(long ms) {
        return throttled(lastFastDoubleClickA, ms);
    }

    public static boolean isTooFrequent(long ms) {
        return throttled(lastTooFrequent, ms);
    }

    // ---- dimensions and layout params ----

    public static int getDimensionSafe(Context context, int dimenId) {
        try {
            // The dimension is rounded to whole pixels, and a non-zero size gives at least one
            // pixel. An unknown id, or any other exception such as a null context, gives 0.
            return context.getResources().getDimensionPixelSize(dimenId);
        } catch (Exception e) {
            return 0;
        }
    }

    public static int getDimenPx(Context context, int dimenId) {
        return getDimensionSafe(context, dimenId);
    }

    public static void setTextSizePx(TextView view, int px) {
        // Pixel units bypass the user's font scale setting, unlike sp.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
    }

    public static void measureView(View view) {
        // UNSPECIFIED with size 0 lets the view take its natural size, which getMeasuredWidth and
        // getMeasuredHeight then report.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
    }

    /** Shrinks the text size from sizeSp until the text fits into width pixels, then shows it. */
    public static void fitTextToWidth(String text, TextView view, int width, int sizeSp) {
        // Steps down one sp at a time and stops at 8 sp even if the text still overflows. A
        // starting size of 8 or less is kept as given.
        float size = sizeSp;
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        // measureText gives a single line's width in pixels at the paint's current size, which
        // setTextSize has just updated. Padding is not subtracted, so width should be the space
        // left for the text itself.
        while (size > 8 && view.getPaint().measureText(text == null ? "" : text) > width) {
            size -= 1;
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
        view.setText(text);
    }

    /**
     * Builds fresh params of the wanted layout type from a width and height; it is used only when
     * the view has none.
     */
    private interface ParamsMaker {
        ViewGroup.MarginLayoutParams make(int w, int h);
    }

    private static ViewGroup.MarginLayoutParams params(View view, ParamsMaker maker) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Existing margin params are changed in place, so type-specific fields such as
        // RelativeLayout rules or LinearLayout weight survive.
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            return (ViewGroup.MarginLayoutParams) lp;
        }
        // A view with no params gets the chosen type at wrap_content. Params without margins are
        // copied into plain MarginLayoutParams, which keep width and height but lose any
        // type-specific fields.
        return lp == null ? maker.make(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                : new ViewGroup.MarginLayoutParams(lp);
    }

    /** Sets width and height (-1 match parent, -2 wrap) and the margins that are not KEEP. */
    private static void apply(View view, ParamsMaker maker, Integer w, Integer h, int l, int t, int r, int b) {
        ViewGroup.MarginLayoutParams lp = params(view, maker);
        // Width and height are Integer so that the margin-only setters can pass null and leave the
        // size alone.
        if (w != null) lp.width = w;
        if (h != null) lp.height = h;
        // A margin of exactly KEEP, 10000 px, therefore cannot be set through these helpers.
        if (l != KEEP) lp.leftMargin = l;
        if (t != KEEP) lp.topMargin = t;
        if (r != KEEP) lp.rightMargin = r;
        if (b != KEEP) lp.bottomMargin = b;
        // Calling setLayoutParams even when lp was changed in place requests a new layout, without
        // which the change would not show until something else relaid the view.
        view.setLayoutParams(lp);
    }

    /**
     * Constructor references taking width and height; the choice matters only for a view that has
     * no layout params yet.
     */
    private static final ParamsMaker RELATIVE = RelativeLayout.LayoutParams::new;
    private static final ParamsMaker LINEAR = LinearLayout.LayoutParams::new;
    private static final ParamsMaker FRAME = FrameLayout.LayoutParams::new;
    private static final ParamsMaker ANY = ViewGroup.MarginLayoutParams::new;

    public static void setRelativeSize(View view, int w, int h) {
        // Width and height are replaced, and all four margins keep their values.
        apply(view, RELATIVE, w, h, KEEP, KEEP, KEEP, KEEP);
    }

    public static void setLinearSize(View view, int w, int h) {
        apply(view, LINEAR, w, h, KEEP, KEEP, KEEP, KEEP);
    }

    public static void setViewSize(View view, int w, int h) {
        apply(view, ANY, w, h, KEEP, KEEP, KEEP, KEEP);
    }

    public static void resizeView(View view, int w, int h) {
        // resizeView, setLayoutSize and setViewLayoutSize only forward to setViewSize.
        setViewSize(view, w, h);
    }

    public static void setLayoutSize(View view, int w, int h) {
        setViewSize(view, w, h);
    }

    public static void setViewLayoutSize(View view, int w, int h) {
        setViewSize(view, w, h);
    }

    public static void setRelativeLayoutParams(View view, int w, int h, int left, int top) {
        // Left and top margins are set together with the size, while right and bottom keep their
        // values.
        apply(view, RELATIVE, w, h, left, top, KEEP, KEEP);
    }

    public static void setLinearLayoutParams(View view, int w, int h, int left, int top) {
        apply(view, LINEAR, w, h, left, top, KEEP, KEEP);
    }

    public static void setFrameLayoutParams(View view, int w, int h, int left, int top) {
        apply(view, FRAME, w, h, left, top, KEEP, KEEP);
    }

    public static void setViewParams(View view, int w, int h, int left, int top) {
        apply(view, ANY, w, h, left, top, KEEP, KEEP);
    }

    public static void setRelativeMargins(View view, int l, int t, int r, int b) {
        // The size is kept; pass KEEP for any margin that should stay as it is.
        apply(view, RELATIVE, null, null, l, t, r, b);
    }

    public static void setLinearMargins(View view, int l, int t, int r, int b) {
        apply(view, LINEAR, null, null, l, t, r, b);
    }

    public static void setFrameMargins(View view, int l, int t, int r, int b) {
        apply(view, FRAME, null, null, l, t, r, b);
    }

    public static void setViewMargins(View view, int l, int t, int r, int b) {
        apply(view, ANY, null, null, l, t, r, b);
    }

    public static void setMargins(View view, int l, int t, int r, int b) {
        // setMargins only forwards to setViewMargins.
        setViewMargins(view, l, t, r, b);
    }

    // ---- animation ----

    /** Slides the view along x from fromX to toX, then hides it. */
    public static void translateAndHide(View view, long duration, float fromX, float toX) {
        // fromX and toX are pixel offsets from the laid-out position. The animation moves only the
        // drawing, not the view's layout or touch area.
        TranslateAnimation anim = new TranslateAnimation(fromX, toX, 0f, 0f);
        anim.setDuration(duration);
        view.startAnimation(anim);
        view.setVisibility(View.GONE);
    }

    /** Shows the view and slides it along x from fromX to toX. */
    public static void translateAndShow(View view, long duration, float fromX, float toX) {
        // Made visible before the animation starts. Without fillAfter, the view ends drawn back at
        // its laid-out position.
        view.setVisibility(View.VISIBLE);
        TranslateAnimation anim = new TranslateAnimation(fromX, toX, 0f, 0f);
        anim.setDuration(duration);
        view.startAnimation(anim);
    }

    // ---- toasts ----

    private static void toast(Context context, int gravity, int iconId, String text, int textSizeSp) {
        // A null context or text returns silently, while empty text still shows an empty toast.
        if (context == null || text == null) {
            return;
        }
        // The toast is built and shown inside the runnable handed to MiscUtils.runOnMainThread,
        // not on the calling thread.
        MiscUtils.runOnMainThread(() -> {
            // The application context keeps the toast from holding a reference to the calling
            // activity.
            Context app = context.getApplicationContext();
            Toast toast = Toast.makeText(app, text, Toast.LENGTH_SHORT);
            // With an icon, a vertical box replaces the default look, with 12 dp padding, 80%
            // opaque black and white text at textSizeSp. Without an icon, textSizeSp is ignored.
            if (iconId != 0) {
                LinearLayout box = new LinearLayout(app);
                box.setOrientation(LinearLayout.VERTICAL);
                box.setGravity(Gravity.CENTER);
                int pad = DensityUtil.dp2px(app, 12);
                box.setPadding(pad, pad, pad, pad);
                box.setBackgroundColor(0xCC000000);
                ImageView icon = new ImageView(app);
                icon.setImageResource(iconId);
                box.addView(icon);
                TextView tv = new TextView(app);
                tv.setTextColor(0xFFFFFFFF);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
                tv.setText(text);
                box.addView(tv);
                toast.setView(box);
            }
            // A gravity of 0 keeps the system's default toast position.
            if (gravity != 0) {
                toast.setGravity(gravity, 0, 0);
            }
            toast.show();
        });
    }

    public static void showCustomToast(Context context, int gravity, String text) {
        toast(context, gravity, 0, text, 14);
    }

    /** A centred toast with the icon (0 for none) above the title line, if any, and the text. */
    public static void showCustomToastWithTitle(Context context, int iconId, String text, String title, int textSizeSp) {
        // Title and text are joined with a line break into one text, and an empty title leaves
        // just the text.
        toast(context, Gravity.CENTER, iconId, TextUtils.isEmpty(title) ? text : title + "\n" + text, textSizeSp);
    }

    public static void showToast(Context context, int iconId, String text, String title, int textSizeSp) {
        showCustomToastWithTitle(context, iconId, text, title, textSizeSp);
    }

    public static void showJpToast(Context context, String title, String text) {
        // Always centred, and it joins title and text without the empty-title check of
        // showCustomToastWithTitle.
        toast(context, Gravity.CENTER, 0, title + "\n" + text, 14);
    }

    public static void showSimpleToast(Context context, String text) {
        // No gravity and no icon, so the plain system toast is used.
        toast(context, 0, 0, text, 14);
    }

    // ---- clipboard ----

    public static void copyToClipboard(Context context, String label, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // label describes the clip to the system rather than being pasted. The new clip replaces
        // whatever was on the clipboard.
        cm.setPrimaryClip(ClipData.newPlainText(label, text));
    }

    /** The clipboard's first item as text, or empty. */
    public static String getClipboardText(Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // On Android 10 and later, getPrimaryClip returns null unless the app has input focus,
        // which ends up as empty text here.
        ClipData clip = cm.getPrimaryClip();
        // An item holding only a URI or an intent has null text and also gives empty text.
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return "";
        }
        return clip.getItemAt(0).getText().toString();
    }

    // ---- system screens and settings ----

    /** Opens another app's activity; shows failMsg when it is not installed. */
    public static void launchActivity(Context context, String pkg, String cls, String failMsg) {
        try {
            // ACTION_MAIN with the launcher category and an explicit component opens that app's
            // entry activity. NEW_TASK lets a non-Activity context start it and puts it in its own
            // task.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setComponent(new ComponentName(pkg, cls));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            showSimpleToast(context, failMsg);
        }
    }

    public static void openAppSettings(Context context) {
        // The package URI opens this app's own detail page in the system settings, where
        // permissions can be changed.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // Starting an activity from a non-Activity context without NEW_TASK makes startActivity
        // throw.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openLocationSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openNotificationSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        // With EXTRA_APP_PACKAGE the system opens this app's notification page. The action exists
        // from API 26.
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean areNotificationsEnabled(Context context) {
        // Reflects the app-wide switch; single notification channels may still be turned off.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static boolean hasLocationPermission(Context context) {
        // Either a fine or a coarse grant counts, so true does not promise precise location.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS and network providers are checked, and a missing location service gives
        // false.
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /** The shake screen ignores accuracy changes. */
    public static void onSensorAccuracyChanged() {
    }
}

/*
 * Collects context-bound utilities: switching and saving the app locale, handling dates as text,
 * reading the app version and a raw-resource number, copying to the clipboard and showing toasts.
 * The date methods share the pattern yyyy/MM/dd k:mm:ss, so strings from getCurrentDateTime and
 * addDays can be fed back to parseDate and isPastDate. showToast keeps the last inflated toast in
 * fields that each call overwrites.
 */
package app.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tornelin.tornelin.Activities.MainActivity;
import com.tornelin.tornelin.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import preferences.SessionPrefs;

public class AppHelper{
    private Context context;
    private View toastView;
    private LayoutInflater inflater;
    private Toast toast;
    private TextView messageView;

    public AppHelper(Context context)
    {
        this.context = context;
    }

    /**
     * Changes the locale of the context's resources and saves the language code through
     * SessionPrefs. MainActivity is started only when startMain is 1; any other value just updates
     * the settings in place.
     */
    public void setLanguage(String lang, int startMain)
    {
        Locale myLocale = new Locale(lang);
        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
        new SessionPrefs(context).saveLanguage(lang);

        if (startMain == 1){
            Intent intent = new Intent(context, MainActivity.class);
            context.startActivity(intent);
        }
    }


    /**
     * Returns null when the text does not match the shared pattern; the ParseException is only
     * printed. In that pattern k means hour 1 to 24, so midnight appears as 24.
     */
    public Date parseDate(String date){

        Date newDate = null;

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd k:mm:ss");
        try {
            newDate = dateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return newDate;
    }

    /**
     * Breaks the millisecond gap into days, hours, minutes and whole seconds by dividing by each
     * unit and passing the remainder on to the next. For example, 90061000 ms gives 1 day, 1 hour,
     * 1 minute, 1 second. If endDate is before startDate, every part comes out zero or negative.
     */
    public String formatDuration(Date startDate, Date endDate){
        long different = endDate.getTime() - startDate.getTime();

        System.out.println("startDate : " + startDate);
        System.out.println("endDate : "+ endDate);
        System.out.println("different : " + different);

        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;

        long elapsedDays = different / daysInMilli;
        different = different % daysInMilli;

        long elapsedHours = different / hoursInMilli;
        different = different % hoursInMilli;

        long elapsedMinutes = different / minutesInMilli;
        different = different % minutesInMilli;

        long elapsedSeconds = different / secondsInMilli;

        return elapsedDays + " días, " + elapsedHours + " hours, " + elapsedMinutes + " minutes, " + elapsedSeconds + " seconds";
    }

    /**
     * Formats now through getCurrentDateTime and parses it again, so both sides are compared to
     * the second. A target equal to now counts as past, and an unparsable target leaves the result
     * false.
     */
    public boolean isPastDate(String targetDate){
        boolean isPast = false;

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd k:mm:ss");
        try {
            Date currentDate = dateFormat.parse(getCurrentDateTime());
            Date targetDateParsed = dateFormat.parse(targetDate);

            if(currentDate.after(targetDateParsed)){
                isPast = true;
            }

            if (currentDate.before(targetDateParsed)){
                isPast = false;
            }

            if (currentDate.equals(targetDateParsed)){
                isPast = true;
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return isPast;
    }

    public String getCurrentDateTime(){
        Date currentDate = Calendar.getInstance().getTime();

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd k:mm:ss");

        return dateFormat.format(currentDate);
    }

    /**
     * Calendar.add on DATE carries over month and year boundaries, and a negative days value moves
     * backwards; the result is formatted with the shared pattern.
     */
    public String addDays(Date currentDate, int days){
        Calendar c = Calendar.getInstance();
        c.setTime(currentDate);
        c.add(Calendar.DATE, days);
        currentDate = c.getTime();

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd k:mm:ss");

        return dateFormat.format(currentDate);
    }

    /**
     * Returns null if the package manager cannot find this app's own package.
     */
    public String getAppVersion() {
        String appVersion = null;
        try {
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return appVersion;
    }

    public int readSampleNumber(){
        int number = 0;

        StringBuffer stringBuffer = new StringBuffer();
        InputStream inputStream = context.getResources().openRawResource(R.raw.sample);
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

        if (inputStream != null){
            try {
                String line;
                while ((line = bufferedReader.readLine()) != null){
                    stringBuffer.append(line);
                }

                number = Integer.parseInt(stringBuffer.toString());
                inputStream.close();
            } catch (IOException e){
                e.printStackTrace();
            }
        }

        return number;
    }

    /**
     * Puts the text on the clipboard as a plain-text clip under the given label, then confirms
     * with showToast.
     */
    public void copyToClipboard(String labelText, String contentText, String toastText) {
        ClipboardManager clipboard = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(labelText, contentText);
        clipboard.setPrimaryClip(clip);
        showToast(toastText);
    }

    /**
     * On KitKat exactly, a standard text toast is used. On every other API level, custom_toast is
     * inflated, its tvMensaje view gets the message, and the toast is shown long at the bottom
     * center. Both branches then reach the single show call.
     */
    public void showToast(String message){
        Toast toast;

        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        } else {
            /* Inflate the layout into a view and configure it */
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Use custom_toast for the toast layout
            toastView = inflater.inflate(R.layout.custom_toast, null);

            this.toast = new Toast(context);

            messageView = toastView.findViewById(R.id.tvMensaje);
            messageView.setText(message);
            this.toast.setView(toastView);

            // Show the toast at the bottom, horizontally centered
            this.toast.setGravity(Gravity.BOTTOM | Gravity.CENTER, 0, 0);
            this.toast.setDuration(Toast.LENGTH_LONG);
            toast = this.toast;
        }

        toast.show();
    }
}

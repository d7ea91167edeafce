/*
 * Uncaught-exception handler that writes a crash report and offers to e-mail it before passing the
 * crash on. The report holds the exception text and stack trace, plus the direct cause and its
 * trace if there is one. It is saved to the private file "stack.trace", read back, prefixed with
 * app version and device details, and sent to a chooser for a message/rfc822 send Intent. Finally
 * the handler that was the default when the constructor ran receives the same thread and
 * exception.
 */
package com.dalnodor.statussaver.crash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import com.dalnodor.statussaver.R;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public final class CrashReporter implements Thread.UncaughtExceptionHandler {

  /**
   * Static so getDeviceInfo can reach it; each new instance overwrites it, so the most recently
   * constructed reporter's Activity is the one used.
   */
  private static Activity activity = null;
  private Thread.UncaughtExceptionHandler defaultExceptionHandler;
  private final boolean emailReport;

  public CrashReporter(Activity context) {
    activity = context;
    // Captured at construction so the crash can be handed on at the end; installing this object
    // afterwards does not change the saved value.
    defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
    emailReport = true;
  }

  public static String getDeviceInfo() {
    StringBuilder builder = new StringBuilder();
    PackageInfo packageInfo;
    try {
      // If the package lookup fails, the Version line is simply left out and the build details
      // still follow.
      packageInfo = activity.getApplicationContext().getPackageManager().getPackageInfo(activity.getPackageName(), 0);
      builder.append("Version: " + packageInfo.versionName + "\n");
    } catch (PackageManager.NameNotFoundException e) {
    }
    builder.append("Release: " + Build.VERSION.RELEASE + "\n");
    builder.append("Brand: " + Build.BRAND + "\n");
    builder.append("Manufacturer: " + Build.MANUFACTURER + "\n");
    builder.append("Model: " + Build.MODEL + "\n");

    return builder.toString();
  }

  @Override
  public final void uncaughtException(Thread thread, Throwable exception) {
    StringBuilder reportBuilder = new StringBuilder();
    Throwable cause;
    StackTraceElement[] stackTrace;
    int i;

    reportBuilder.append(exception.toString() + "\n\n");
    reportBuilder.append("--------- Stack trace ---------\n\n");
    stackTrace = exception.getStackTrace();
    for (i = 0; i < stackTrace.length; i++) {
      reportBuilder.append(" " + stackTrace[i].toString() + "\n");
    }
    reportBuilder.append("-------------------------------\n\n");

    // Only the direct cause is reported; deeper causes in the chain are not walked.
    cause = exception.getCause();

    reportBuilder.append("--------- Cause ---------\n\n");
    if (cause != null) {
      reportBuilder.append(cause.toString() + "\n\n");

      stackTrace = cause.getStackTrace();
      for (i = 0; i < stackTrace.length; i++) {
        reportBuilder.append(" " + stackTrace[i].toString() + "\n");
      }
    }
    reportBuilder.append("-------------------------------\n\n");

    // Save the report so it can be read back for the e-mail below
    try (FileOutputStream fos = activity.openFileOutput("stack.trace", Context.MODE_PRIVATE)) {
      fos.write(reportBuilder.toString().getBytes());
    } catch (IOException ioe) {
    }

    if (emailReport) {
      String recipients[] = {activity.getString(R.string.email_address)};
      String report;
      String subject;
      String appName = activity.getResources().getString(R.string.app_name);
      String title = appName + " has crashed, email report?";


      // The file is read back line by line and each line gets a trailing newline. If opening or
      // reading fails, no e-mail is offered and control falls through to the default handler.
      try (BufferedReader bufferedreader = new BufferedReader(new InputStreamReader(activity.openFileInput("stack.trace")))) {
        report = "";
        String errorReport;
        while ((errorReport = bufferedreader.readLine()) != null)
          report += errorReport + "\n";

        subject = "Error report for " + appName;
        // The body is the device info, then a blank line, then the report read from the file.
        errorReport = getDeviceInfo() + "\n" + report + "\n\n";

        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(android.content.Intent.EXTRA_EMAIL, recipients);
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(android.content.Intent.EXTRA_TEXT, errorReport);
        intent.setType("message/rfc822");
        activity.startActivity(Intent.createChooser(intent, title));
        // Runs only after the chooser has been started, so the file is kept whenever the read
        // fails.
        activity.deleteFile("stack.trace");
      } catch (IOException e) {
      }
    }


    // Called on every path, after the optional e-mail step, so the crash is still handled by the
    // previous default handler.
    defaultExceptionHandler.uncaughtException(thread, exception);
  }
}

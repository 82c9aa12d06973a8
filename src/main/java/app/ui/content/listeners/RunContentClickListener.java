/*
 * Runs the content whose details ContentDetailsListener loaded into the activity. It first records
 * the content in the activity's local SQLite table, updating the timestamp of an existing row or
 * inserting a full row otherwise. It then opens the content URL either through an external VIEW
 * intent or in ShowWebViewContentActivity.
 */
package app.ui.content.listeners;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;

import com.syrevik.brametia.activities.ShowWebViewContentActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RunContentClickListener implements View.OnClickListener {

    private final ContentDetailsListener holder;

    public RunContentClickListener(ContentDetailsListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Produces a 24-hour timestamp text such as year-month-day hour:minute:second, stored in
        // createdDate.
        final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        final Date date = new Date();

        // Record the content in the local history: refresh its date if present, insert it otherwise
        final String[] selectArgs = {String.valueOf(this.holder.activity.contentId)};
        // The id is bound as a parameter, so its text is never spliced into the SQL.
        final Cursor cursor = this.holder.activity.database.rawQuery("SELECT * FROM GamestationKusuka  WHERE contentId = ?", selectArgs);
        if (cursor.moveToFirst()) {
            this.holder.activity.database.execSQL("UPDATE GamestationKusuka set createdDate = ? where contentId = ? ", new Object[]{dateFormat.format(date), selectArgs[0]});
        } else {
            // The fourteen positional values must follow the table's column order, with the
            // timestamp last.
            this.holder.activity.database.execSQL("INSERT INTO GamestationKusuka VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?);", new Object[]{selectArgs[0], this.holder.activity.contentTitle, this.holder.activity.categoryTitle, this.holder.activity.categoryId, this.holder.activity.contentImage, this.holder.activity.contentUrl, this.holder.activity.contentDuration, this.holder.activity.contentViewed, this.holder.activity.contentPublishDate, this.holder.activity.contentTypeTitle, this.holder.activity.contentTypeId, this.holder.activity.contentUserRoleId, this.holder.activity.contentOrientation, dateFormat.format(date)});
        }
        // The cursor is closed before any activity is launched.
        cursor.close();

        // Content types 7 and 8 are opened outside the app
        if (this.holder.activity.contentTypeId.equals("7") || this.holder.activity.contentTypeId.equals("8")) {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(this.holder.activity.contentUrl));
            this.holder.activity.startActivity(intent);
        } else {
            // The web view activity gets the title, cached flag, URL, orientation and width as
            // string extras under these keys.
            Intent intent = new Intent(this.holder.activity.context, ShowWebViewContentActivity.class);
            intent.putExtra("contentTitle", this.holder.activity.contentTitle);
            intent.putExtra("contentCached", this.holder.activity.contentCached);
            intent.putExtra("contentUrl", this.holder.activity.contentUrl);
            intent.putExtra("contentOrientation", this.holder.activity.contentOrientation);
            intent.putExtra("contentWidth", this.holder.activity.contentWidth);
            this.holder.activity.startActivity(intent);
        }
    }
}

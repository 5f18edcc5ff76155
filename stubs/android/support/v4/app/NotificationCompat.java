// Stand-in for the support library's android.support.v4.app.NotificationCompat: only its Builder is called.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public class NotificationCompat {
    /** Android's own Notification.Builder does the work. */
    public static class Builder {
        final Notification.Builder builder;
        /** The content intent. */
        public PendingIntent mContentIntent;

        /**
         * The second argument is ignored here; the support library's two-argument constructor
         * takes a channel id and sets it on the notification.
         */
        public Builder(Context context, byte unused) {
            builder = new Notification.Builder(context);
        }

        public Builder setSmallIcon(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        public Builder setContentTitle(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        public Builder setContentText(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        public Builder setAutoCancel(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        public Notification build() {
            return builder.setContentIntent(mContentIntent).build();
        }
    }
}

// Stand-in for the support library's android.support.v4.app.NotificationCompat (called u): only its Builder u.c is called.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public class u {
    /** NotificationCompat.Builder: Android's own Notification.Builder does the work. */
    public static class c {
        final Notification.Builder builder;
        /** The content intent. */
        public PendingIntent e;

        public c(Context context, byte unused) {
            builder = new Notification.Builder(context);
        }

        /** setSmallIcon. */
        public c a(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        /** setContentTitle. */
        public c a(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        /** setContentText. */
        public c b(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        /** setAutoCancel(true). */
        public c a() {
            builder.setAutoCancel(true);
            return this;
        }

        /** build(). */
        public Notification b() {
            return builder.setContentIntent(e).build();
        }
    }
}

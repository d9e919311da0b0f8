/*
 * Composes a channel avatar with the badge for its connected social account type and sends the
 * result to every listener of the owning ChannelController. ChannelController creates one per
 * SocialAccount and passes it to isAuthorized. When that reports success with a Bitmap, the avatar
 * is scaled into the top-left part of a new transparent bitmap the size of the badge, and the
 * badge is drawn over it at full size. If anything goes wrong while composing, the listeners get
 * the plain avatar instead.
 */
package com.app.vodioapp.ui.ads;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.app.android_news.R;
import com.app.channel.SocialAccount;
import com.app.common.ResultListener;

// Draws the loaded avatar under the badge of the connected account type.
final class AccountBadgeCallback implements ResultListener {
    private SocialAccount account;
    private ChannelController owner;

    AccountBadgeCallback(ChannelController owner, SocialAccount account) {
        this.owner = owner;
        this.account = account;
    }

    @Override
    public final void onSuccess(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        try {
            Bitmap bitmap2 = null;
            // Only four account types have a badge. Any other type leaves bitmap2 null, so its
            // first use below throws into the catch and the listeners get the plain avatar.
            switch (this.account.getType()) {
                case ACCOUNT_TYPE_FACEBOOK:
                    bitmap2 = BitmapFactory.decodeResource(this.owner.context.getResources(), R.drawable.facebook_connected);
                    break;
                case ACCOUNT_TYPE_TWITTER:
                    bitmap2 = BitmapFactory.decodeResource(this.owner.context.getResources(), R.drawable.twitter_connected);
                    break;
                case ACCOUNT_TYPE_YOUTUBE:
                    bitmap2 = BitmapFactory.decodeResource(this.owner.context.getResources(), R.drawable.youtube_connected);
                    break;
                case ACCOUNT_TYPE_GPLUS:
                    bitmap2 = BitmapFactory.decodeResource(this.owner.context.getResources(), R.drawable.google_connected);
                    break;
            }
            Bitmap b2 = Bitmap.createBitmap(bitmap2.getWidth(), bitmap2.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b2);
            Paint paint = new Paint();
            Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            Rect rect = new Rect(0, 0, bitmap2.getWidth(), bitmap2.getHeight());
            // Target rect for the avatar: for a 100x100 badge this is (1,1)-(86,86), so the avatar
            // shrinks to about 86% and the badge, drawn next at full size, sits on top of it.
            Rect rect2 = new Rect(1, 1, (int) (((double) rect.width()) * 0.86d), (int) (((double) rect.height()) * 0.86d));
            paint.setAntiAlias(true);
            // Clears the new bitmap to fully transparent before anything is drawn.
            c.drawARGB(0, 0, 0, 0);
            c.drawBitmap(bitmap, src, rect2, paint);
            c.drawBitmap(bitmap2, rect, rect, paint);
            for (ChannelItemListener listener : this.owner.listeners) {
                listener.onBadgeLoaded(b2);
            }
        } catch (Throwable error) {
            for (ChannelItemListener listener : this.owner.listeners) {
                listener.onBadgeLoaded(bitmap);
            }
        }

    }

    /**
     * On failure the listeners get no badge callback at all.
     */
    @Override
    public final void onFailure(Throwable error) {
    }
}

package media.thumbnail;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore.Video.Thumbnails;

public final class VideoThumbnailQuery implements ThumbnailQuery {

   public static final String[] PROJECTION = {Thumbnails.DATA};
   public final ContentResolver resolver;

   public VideoThumbnailQuery(ContentResolver resolver)
   {
      this.resolver = resolver;
   }

   @Override
   public final Cursor queryThumbnail(Uri uri)
   {
      // Matches only MINI_KIND rows whose VIDEO_ID equals the bound argument.
      String selection = Thumbnails.KIND + " = " + Thumbnails.MINI_KIND + " AND " +
            Thumbnails.VIDEO_ID + " = ?";

      // The video id is taken from the URI's last path segment.
      String[] arguments = {uri.getLastPathSegment()};
      // The returned cursor may be null, and the caller must close it.
      return resolver.query(Thumbnails.EXTERNAL_CONTENT_URI, PROJECTION, selection, arguments, null);
   }
}

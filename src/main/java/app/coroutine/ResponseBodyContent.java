/*
 * Body content for the pipeline. Its length comes from the request's Content-Length header and a
 * missing type defaults to binary. The mode, fixed by whichever constructor runs, decides what
 * readFrom does with the source: mode 0 treats it as an existing channel, and mode 1 treats it as
 * an InputStream that must be copied into a new channel.
 */
package app.coroutine;

import android.support.v4.media.session.c_2;

import app.buffers.BufferPool;
import app.buffers.BufferPools;
import app.content.ChannelContent;
import app.headers.HeaderMap;
import app.http.BodyType;
import app.http.BodyTypes;
import app.http.HeaderNames;
import app.pipeline.PipelineScope;
import app.request.RequestBuilder;
import app.scheduling.IoDispatcher;
import app.scheduling.TaskDispatcher;
import app.scopes.DispatcherHolder;
import app.scopes.RootScope;
import app.streams.StreamCopyTask;

import java.io.InputStream;
import java.util.List;

public final class ResponseBodyContent extends ChannelContent {
   public final int mode;
   public final Long contentLength;
   public final BodyType contentType;
   public final Object source;

   /**
    * Mode 0 constructor: the scope's context must be a RequestBuilder, otherwise the cast throws
    * ClassCastException. The source must later be usable as a channel.
    */
   public ResponseBodyContent(PipelineScope scope, BodyType contentType, Object source) {
      super();
      this.mode = 0;
      this.source = source;
      HeaderMap headers = ((RequestBuilder)scope.context).headers;
      List headerNames = HeaderNames.ALL;
      String lengthHeader = headers.get("Content-Length");
      Long length;
      // A header value of "1024" gives 1024L, and no header gives null. A non-numeric value makes
      // Long.parseLong throw NumberFormatException, so construction fails.
      if (lengthHeader != null) {
         length = (long)Long.parseLong(lengthHeader);
      } else {
         length = null;
      }

      this.contentLength = length;
      if (contentType == null) {

         BodyType fallback = BodyTypes.ANY;
         contentType = BodyTypes.BINARY;
      }

      this.contentType = contentType;
   }

   /**
    * Mode 1 constructor: follows the same length and type rules but reads the headers directly
    * from the request. The source must be an InputStream by the time readFrom runs.
    */
   public ResponseBodyContent(RequestBuilder request, BodyType contentType, Object source) {
      super();
      this.mode = 1;
      this.source = source;
      HeaderMap headers = request.headers;
      List headerNames = HeaderNames.ALL;
      String lengthHeader = headers.get("Content-Length");
      Long length;
      if (lengthHeader != null) {
         length = (long)Long.parseLong(lengthHeader);
      } else {
         length = null;
      }

      this.contentLength = length;
      if (contentType == null) {

         BodyType fallback = BodyTypes.ANY;
         contentType = BodyTypes.BINARY;
      }

      this.contentType = contentType;
   }

   @Override
   public final Long getContentLength() {
      switch (this.mode) {
         case 0:
            return this.contentLength;
         default:
            return this.contentLength;
      }
   }

   @Override
   public final BodyType getContentType() {
      switch (this.mode) {
         case 0:
            return this.contentType;
         default:
            return this.contentType;
      }
   }

   @Override
   public final io.ktor.utils.io.r readFrom() {
      int currentMode = this.mode;
      Object input = this.source;
      io.ktor.utils.io.r result;
      // Mode 0 returns the source itself, so repeated calls hand back the same channel object.
      switch (currentMode) {
         case 0:
            result = (io.ktor.utils.io.r)input;
            break;
         // Any other mode builds a new StreamCopyTask over the stream with the default buffer pool
         // on every call. It passes that task, the root scope and the IO dispatcher to c_2.p and
         // returns the channel field of the result.
         default:
            InputStream stream = (InputStream)input;
            TaskDispatcher dispatcher = DispatcherHolder.DEFAULT;
            IoDispatcher ioDispatcher = IoDispatcher.INSTANCE;
            BufferPool pool = BufferPools.DEFAULT;
            stream.getClass();
            ioDispatcher.getClass();
            pool.getClass();

            StreamCopyTask copyTask = new StreamCopyTask(pool, stream, null, 2);
            result = c_2.p(RootScope.INSTANCE, ioDispatcher, true, copyTask).channel;
      }

      return result;
   }
}

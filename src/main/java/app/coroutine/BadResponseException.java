/*
 * Exception whose message names a response and its body text, in the form: Bad response:
 * <response>. Text: "<text>". The message is built before the superclass constructor runs.
 */
package app.coroutine;

import app.coroutine2.HttpResponse;

public class BadResponseException extends IllegalStateException {
   public BadResponseException(HttpResponse response, String text) {
      super(message(response, text));
   }

   private static String message(HttpResponse response, String text) {
      // A null response or text throws NullPointerException here, so the exception is never
      // created.
      response.getClass();
      text.getClass();
      StringBuilder message = new StringBuilder("Bad response: ");
      message.append(response);
      message.append(". Text: \"");
      message.append(text);
      message.append('"');
      return message.toString();
   }
}

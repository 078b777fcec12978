package app.coroutine;

import app.coroutine2.HttpResponse;

public final class ServerResponseException extends BadResponseException {
   public final String messageText;

   public ServerResponseException(HttpResponse response, String text) {
      super(response, text);
      response.getClass();
      text.getClass();
      // Builds its own message from method, URL, getStatus value and quoted text. getMessage
      // returns that text, not the base message.
      StringBuilder message = new StringBuilder("Server error(");
      message.append(response.getCall().getRequest().getMethod().getValue());
      message.append(" ");
      message.append(response.getCall().getRequest().getUrl());
      message.append(": ");
      message.append(response.getStatus());
      message.append(". Text: \"");
      message.append(text);
      message.append('"');
      this.messageText = message.toString();
   }

   @Override
   public final String getMessage() {
      return this.messageText;
   }
}

// Stand-in for ktor's OutgoingContent.ByteArrayContent (ktor-http, served) under the name the body
// copies use; its content type is the app's BodyType, so it cannot extend the served class.
package app.content;

import app.http.BodyType;

public abstract class ByteContent {
    public abstract Long getContentLength();

    public abstract BodyType getContentType();

    public abstract byte[] bytes();
}

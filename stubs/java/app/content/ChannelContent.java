// Stand-in for ktor's OutgoingContent.ReadChannelContent (ktor-http, served) under the name the body
// copies use; its content type is the app's BodyType, so it cannot extend the served class.
package app.content;

import app.http.BodyType;

public abstract class ChannelContent {
    public abstract Long getContentLength();

    public abstract BodyType getContentType();

    public abstract io.ktor.utils.io.r readFrom();
}

package consent;

/** The consent interface of the Minerix SDK; provider is the consent store (app.crash.AcceptedResult). */
public final class ConsentFacade {
    public final Object provider;

    public ConsentFacade(Object provider) {
        this.provider = provider;
    }
}

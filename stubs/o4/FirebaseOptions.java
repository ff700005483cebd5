// Stand-in for Firebase core: the options an app was created with.
package o4;

public final class FirebaseOptions {
    public final String apiKey;
    public final String applicationId;
    public final String messagingSenderId;
    public final String projectId;

    /**
     * Unlike Firebase, this stub does not check that applicationId is set.
     */
    public FirebaseOptions(String apiKey, String applicationId, String messagingSenderId, String projectId) {
        this.apiKey = apiKey;
        this.applicationId = applicationId;
        this.messagingSenderId = messagingSenderId;
        this.projectId = projectId;
    }
}

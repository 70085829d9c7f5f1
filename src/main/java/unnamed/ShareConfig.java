/*
 * Plain holder for an API key and a secret key, each set and read through its own accessor.
 */
package unnamed;

public class ShareConfig {
    private String secretKey;
    private String apiKey;

    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public String getSecretKey() {
        return secretKey;
    }
}

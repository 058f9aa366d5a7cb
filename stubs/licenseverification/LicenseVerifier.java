// Stand-in for the outside licence verification and activation service: verifying a licence needs the vendor's key,
// which nobody has here, so every licence is refused, always, and so is every deactivation.
package licenseverification;

import java.security.SignatureException;
import java.util.Properties;

public final class LicenseVerifier {
    private LicenseVerifier() {
    }

    /**
     * Gives the terms of the licence when its signature checks out.
     */
    public static Properties verify(byte[] licenseKey) throws SignatureException {
        throw new SignatureException("the licence cannot be verified without the vendor's key");
    }

    /**
     * Asks the activation service to release the licence's activation; true when it did.
     */
    public static boolean deactivate(byte[] licenseKey) {
        return false;
    }
}

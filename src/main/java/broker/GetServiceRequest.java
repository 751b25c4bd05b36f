package broker;

import android.os.Bundle;

/**
 * What a client asks the broker for; RequestParcelWriter writes it out.
 */
public class GetServiceRequest {
    public int version;
    public int serviceId;
    public int clientLibraryVersion;
    public String callingPackage;
    public Bundle extras;
}

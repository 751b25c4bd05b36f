package broker;

import android.os.Parcel;

/**
 * Writes a GetServiceRequest's fields in a fixed order, so the remote side reads them back in
 * that order.
 */
public final class RequestParcelWriter {

    private RequestParcelWriter() {
    }

    public static void write(GetServiceRequest request, Parcel parcel, int flags) {
        parcel.writeInt(request.version);
        parcel.writeInt(request.serviceId);
        parcel.writeInt(request.clientLibraryVersion);
        parcel.writeString(request.callingPackage);
        parcel.writeBundle(request.extras);
    }
}

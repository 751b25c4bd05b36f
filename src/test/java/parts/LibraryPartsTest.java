/*
 * Robolectric tests for small library pieces, each built directly from hand-made inputs. They
 * cover a stack-trace trimmer chain, a restricted dependency container and the frequency checker
 * built from it, and a service-broker binder proxy. Also covered are a theme-overlay wrapper, two
 * bottom-sheet listeners and a mediation configuration. Inputs include synthetic frames, an
 * in-process Binder that records what it reads, and a container that answers every lookup with the
 * Application.
 */
package parts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.animation.ValueAnimator;
import android.content.Context;
import android.location.Location;
import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.gms.ads.mediation.MediationAdConfiguration;
import com.google.android.gms.ads.mediation.MediationNativeAdConfiguration;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.lite.bluetooth.auto.connector.pair.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import adinternal.AdOptions;
import app.stacktrace.ChainedStackTraceTrimmer;
import app.stacktrace.StackTraceTrimmer;
import app.theme.MaterialThemeWrapper;
import binder.BaseBinder;
import bottomsheet.SheetActionListener;
import bottomsheet.SheetAnimatorUpdateListener;
import broker.BrokerProxy;
import broker.GetServiceRequest;
import broker.ServiceCallbacks;
import components.Container;
import components.RestrictedContainer;
import frequency.ComponentFactory;
import frequency.FrequencyCapChecker;
import frequency.FrequencyListener;
import shape.SheetShapeDrawable;

@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {

    /**
     * Frames differ by method name and line, so array equality ties each kept frame to its
     * original position.
     */
    private static StackTraceElement[] frames(int n) {
        StackTraceElement[] trace = new StackTraceElement[n];
        for (int i = 0; i < n; i++) {
            trace[i] = new StackTraceElement("C", "m" + i, "C.java", i);
        }
        return trace;
    }

    @Test
    public void shortTraceIsReturnedAsIsAndLongOneAsTheTrimmerResult() {
        StackTraceElement[] shortened = frames(10);
        ChainedStackTraceTrimmer chain = new ChainedStackTraceTrimmer(100, trace -> shortened);

        StackTraceElement[] small = frames(1024);
        assertSame(small, chain.trim(small));
        assertSame(shortened, chain.trim(frames(1025)));
    }

    @Test
    public void traceNoTrimmerShortensIsLimitedKeepingBothEnds() {
        // Returns its input unchanged, so neither trimmer brings 2000 frames under 100.
        StackTraceTrimmer useless = trace -> trace;
        StackTraceElement[] trace = frames(2000);

        StackTraceElement[] limited = new ChainedStackTraceTrimmer(100, useless, useless).trim(trace);

        // The fallback keeps 100 frames: the first 13 and the last 87, from index 1913, dropping
        // the middle 1900.
        assertEquals(100, limited.length);
        assertArrayEquals(Arrays.copyOfRange(trace, 0, 13), Arrays.copyOfRange(limited, 0, 13));
        assertArrayEquals(Arrays.copyOfRange(trace, 2000 - 87, 2000), Arrays.copyOfRange(limited, 13, 100));
    }

    private static final Set<Class<?>> DECLARED = Set.of(Context.class, FrequencyListener.class);

    /**
     * Answers every get with the Application through an unchecked cast and every getSet with an
     * empty set; RestrictedContainer is what limits the types.
     */
    private static Container appContainer() {
        return new Container() {
            @Override
            @SuppressWarnings("unchecked")
            public <T> T get(Class<T> type) {
                return (T) RuntimeEnvironment.getApplication();
            }

            @Override
            public <T> Set<T> getSet(Class<T> type) {
                return Collections.emptySet();
            }
        };
    }

    // System.currentTimeMillis follows Robolectric's clock only in instrumented classes.
    @Test
    @Config(instrumentedPackages = "frequency")
    public void frequencyCodesFollowWhatWasSeenInTheDayWindow() {
        FrequencyCapChecker checker = (FrequencyCapChecker) ComponentFactory.INSTANCE
                .create(new RestrictedContainer(DECLARED, appContainer()));

        // Codes returned: first "a" gives 4, an immediate repeat 1; 12 hours on, "b" gives 2;
        // after 13 more, 25 in all, "b" gives 3.
        assertEquals(4, checker.checkFrequency("a"));
        assertEquals(1, checker.checkFrequency("a"));
        ShadowSystemClock.advanceBy(Duration.ofHours(12));
        assertEquals(2, checker.checkFrequency("b"));
        ShadowSystemClock.advanceBy(Duration.ofHours(13));
        assertEquals(3, checker.checkFrequency("b"));
    }

    @Test
    public void undeclaredTypeAndPlainContainerAreRefused() {
        try {
            // A type outside DECLARED throws IllegalArgumentException.
            new RestrictedContainer(DECLARED, appContainer()).get(String.class);
            fail("undeclared type was handed out");
        } catch (IllegalArgumentException expected) {
        }
        try {
            // A plain Container makes the factory throw ClassCastException, so it must get a
            // RestrictedContainer.
            ComponentFactory.INSTANCE.create(appContainer());
            fail("plain container was accepted");
        } catch (ClassCastException expected) {
        }
    }

    /**
     * A local binder; in one process readStrongBinder returns this same object, so the recorded
     * list can be compared against it.
     */
    private static class Callbacks extends BaseBinder implements ServiceCallbacks {
    }

    /** Reads a getService call as the remote broker would, then answers with the given error. */
    private static class RemoteBroker extends Binder {
        final List<Object> read = new ArrayList<>();
        final Exception error;

        RemoteBroker(Exception error) {
            this.error = error;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            read.add(code);
            data.enforceInterface("com.google.android.gms.common.internal.IGmsServiceBroker");
            read.add(data.readStrongBinder());
            read.add(data.readInt());
            read.add(data.readInt());
            read.add(data.readInt());
            read.add(data.readInt());
            read.add(data.readString());
            read.add(data.readBundle(getClass().getClassLoader()).getString("k"));
            // A null error writes a plain success header; otherwise the exception goes into the
            // reply for the proxy to rethrow.
            if (error == null) {
                reply.writeNoException();
            } else {
                reply.writeException(error);
            }
            return true;
        }
    }

    /**
     * Distinct values in every field, so each slot of the recorded list shows which field landed
     * there.
     */
    private static GetServiceRequest request() {
        GetServiceRequest request = new GetServiceRequest();
        request.version = 6;
        request.serviceId = 93;
        request.clientLibraryVersion = 12451000;
        request.callingPackage = "com.example.caller";
        request.extras = new Bundle();
        request.extras.putString("k", "v");
        return request;
    }

    @Test
    public void getServiceSendsTheRequestAndRethrowsTheRemoteException() throws Exception {
        Callbacks callbacks = new Callbacks();
        RemoteBroker remote = new RemoteBroker(null);

        new BrokerProxy(remote).getService(callbacks, request());

        // Recorded order: code 46, the callbacks binder, an int 1, then version 6, service id 93,
        // 12451000, the package name and the extras' "k" value.
        assertEquals(Arrays.asList(46, callbacks, 1, 6, 93, 12451000, "com.example.caller", "v"), remote.read);

        try {
            // A SecurityException in the reply is rethrown by getService with its message kept.
            new BrokerProxy(new RemoteBroker(new SecurityException("denied"))).getService(callbacks, request());
            fail("remote exception was not rethrown");
        } catch (SecurityException expected) {
            assertEquals("denied", expected.getMessage());
        }
    }

    @Test
    public void wrapAppliesTheOverlayOnce() {
        Context app = RuntimeEnvironment.getApplication();
        AttributeSet overlay = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.materialThemeOverlay, "@style/AppTheme").build();

        // The overlay attribute produces a new ContextThemeWrapper themed with AppTheme.
        Context wrapped = MaterialThemeWrapper.wrap(app, overlay, 0, 0);
        assertNotSame(app, wrapped);
        assertEquals(R.style.AppTheme, ((ContextThemeWrapper) wrapped).getThemeResId());

        // Without the attribute the same context comes back, and an already-wrapped context is
        // returned as is rather than wrapped twice.
        assertSame(app, MaterialThemeWrapper.wrap(app, Robolectric.buildAttributeSet().build(), 0, 0));
        assertSame(wrapped, MaterialThemeWrapper.wrap(wrapped, overlay, 0, 0));
    }

    @Test
    public void sheetActionSetsTheStateAndReportsHandled() {
        BottomSheetBehavior<?> behavior = new BottomSheetBehavior<>();

        // The arguments can be null: performAction returns true and copies the given state, 3,
        // into behavior.state.
        assertTrue(new SheetActionListener(behavior, 3).performAction(null, null));
        assertEquals(3, behavior.state);
    }

    @Test
    public void animatorUpdateMovesTheSheetShapeWhenThereIsOne() {
        BottomSheetBehavior<?> behavior = new BottomSheetBehavior<>();
        SheetAnimatorUpdateListener listener = new SheetAnimatorUpdateListener(behavior);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        // A null interpolator makes ValueAnimator linear, so fraction 0.25 gives an animated value
        // of 0.25.
        animator.setInterpolator(null);
        animator.setCurrentFraction(0.25f);
        assertEquals(0.25f, (float) animator.getAnimatedValue(), 0f);

        // Without a shape drawable the update changes nothing and the field stays null.
        listener.onAnimationUpdate(animator);
        assertNull(behavior.materialShapeDrawable);

        behavior.materialShapeDrawable = new SheetShapeDrawable(8f);
        listener.onAnimationUpdate(animator);
        // From an 8f drawable the first four radii become 6, that is 8 × (1 − 0.25), and the last
        // four 0.
        assertArrayEquals(new float[]{6f, 6f, 6f, 6f, 0f, 0f, 0f, 0f}, behavior.materialShapeDrawable.getCornerRadii(), 0f);
    }

    @Test
    public void mediationConfigurationCarriesTheFirstTenArguments() {
        Context context = RuntimeEnvironment.getApplication();
        Bundle server = new Bundle();
        Bundle extras = new Bundle();
        Location location = new Location("gps");

        // Eleven arguments; the first ten must land in the matching public fields, and the
        // AdOptions is not checked.
        MediationAdConfiguration config = new MediationNativeAdConfiguration(context, "bid", server, extras, true, location, 1, 0, "G", "mark", new AdOptions());

        assertSame(context, config.context);
        assertEquals("bid", config.bidResponse);
        assertSame(server, config.serverParameters);
        assertSame(extras, config.mediationExtras);
        assertTrue(config.isTestRequest);
        assertSame(location, config.location);
        assertEquals(1, config.taggedForChildDirectedTreatment);
        assertEquals(0, config.taggedForUnderAgeTreatment);
        assertEquals("G", config.maxAdContentRating);
        assertEquals("mark", config.watermark);
    }
}

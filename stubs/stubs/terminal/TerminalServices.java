/*
 * Stand-in for the terminal services system app of a payment terminal, which this machine lacks.
 * install() puts it on the Robolectric device: its two content providers (terminal configuration
 * and platform compatibility, answered from the settings below) and one bound service per remote
 * interface, each registered for its action with the PackageManager and bound through a binder that
 * marshals every call through Parcel. Not part of the library.
 */
package stubs.terminal;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Bundle;

import com.telbelia.crashlog.CrashLogService;
import com.telbelia.helpers.services.AeviService;
import com.telbelia.helpers.services.AeviServiceProvider;
import com.telbelia.led.LedService;
import com.telbelia.magstripe.MagStripeService;
import com.telbelia.mail.MailService;
import com.telbelia.printing.PrintService;
import com.telbelia.systembar.SystemBarService;
import com.telbelia.transactionlog.TransactionLogService;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.HashMap;
import java.util.Map;

import stubs.CallProvider;

import static org.robolectric.Shadows.shadowOf;

public class TerminalServices {

    public static final String PACKAGE = "com.telbelia.terminalservices";

    /** The terminal's API version, as the configuration provider reports it. */
    public int apiMajor = 2;
    public int apiMinor = 3;
    public int apiBugFix = 0;
    public String terminalId = "TID-0001";
    public boolean simulator = true;
    public boolean device = false;
    /** Status names per API of the configuration provider; an API not listed is left out. */
    public final Map<String, String[]> apiStatus = new HashMap<>();
    /** Status names per API of the platform compatibility provider. */
    public final Map<String, String[]> platformStatus = new HashMap<>();

    public final Printer printer = new Printer();
    public final Led led = new Led();
    public final MagStripeReader magStripe = new MagStripeReader();
    public final MailAccount mail = new MailAccount();
    public final CrashLog crashLog = new CrashLog();
    public final SystemBar systemBar = new SystemBar();
    public final TransactionLog transactionLog = new TransactionLog();

    private TerminalServices() {
    }

    /**
     * Installs the stand-in on the Robolectric device.
     */
    public static TerminalServices install(Application application) throws PackageManager.NameNotFoundException {
        TerminalServices services = new TerminalServices();
        Robolectric.setupContentProvider(CallProvider.class, "com.telbelia.provider.terminalconfiguration")
                .answer = services::configuration;
        Robolectric.setupContentProvider(CallProvider.class, "com.telbelia.provider.platformcompatibility")
                .answer = () -> CallProvider.statusBundle(services.platformStatus);
        ShadowPackageManager packageManager = shadowOf(application.getPackageManager());
        ShadowApplication shadowApplication = shadowOf(application);
        services.bind(packageManager, shadowApplication, PrintService.class, services.printer);
        services.bind(packageManager, shadowApplication, LedService.class, services.led);
        services.bind(packageManager, shadowApplication, MagStripeService.class, services.magStripe);
        services.bind(packageManager, shadowApplication, MailService.class, services.mail);
        services.bind(packageManager, shadowApplication, CrashLogService.class, services.crashLog);
        services.bind(packageManager, shadowApplication, SystemBarService.class, services.systemBar);
        services.bind(packageManager, shadowApplication, TransactionLogService.class, services.transactionLog);
        return services;
    }

    private void bind(ShadowPackageManager packageManager, ShadowApplication application,
                      Class<? extends AeviService> serviceClass, Binder service) throws PackageManager.NameNotFoundException {
        String action = AeviServiceProvider.getServicesName(serviceClass);
        ComponentName component = new ComponentName(PACKAGE, service.getClass().getName());
        packageManager.addServiceIfNotPresent(component);
        packageManager.addIntentFilterForService(component, new IntentFilter(action));
        application.setComponentNameAndServiceForBindServiceForIntent(
                new Intent(action).setPackage(PACKAGE), component, new Remote(service));
    }

    private Bundle configuration() {
        Bundle bundle = CallProvider.statusBundle(apiStatus);
        bundle.putInt("API_VERSION_MAJOR", apiMajor);
        bundle.putInt("API_VERSION_MINOR", apiMinor);
        bundle.putInt("API_VERSION_BUG_FIX", apiBugFix);
        bundle.putString("TERMINAL_ID", terminalId);
        bundle.putBoolean("SIMULATOR", simulator);
        bundle.putBoolean("AEVI_DEVICE", device);
        return bundle;
    }
}

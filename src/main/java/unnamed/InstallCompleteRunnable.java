/*
 * Posted to the manager's main-looper handler after a package change. It launches that package by
 * name through AppInstaller, using the manager's context.
 */
package unnamed;

final class InstallCompleteRunnable implements Runnable {
    final InstallManager manager;
    final ApkInfo apk;

    InstallCompleteRunnable(InstallManager manager, ApkInfo apk) {
        this.manager = manager;
        this.apk = apk;
    }

    @Override
    public final void run() {
        AppInstaller.launchApp(manager.context, apk.packageName);
    }
}

// Stand-in for the app framework's config file listener type (outside code this repository does not
// hold): the framework hands it the name of each config file that changed.
package unnamed;

public abstract class ConfigFileListener {
    protected abstract void onFileUpdated(String fileName);
}

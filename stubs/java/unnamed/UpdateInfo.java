// Stand-in for the update framework's update description (outside code this repository does not
// hold): the fields the update prompt reads.
package unnamed;

public class UpdateInfo {
    public String title;
    public String message;
    public String imagePath;
}

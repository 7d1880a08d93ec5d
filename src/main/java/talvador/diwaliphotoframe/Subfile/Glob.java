/*
 * Static values shared between screens: MyCreation writes shareuri, and the app name and link make
 * up the share text.
 */
package talvador.diwaliphotoframe.Subfile;

public class Glob {

    // Plain file path of the image that ShareActivity shows and shares.
    public static String shareuri;

    public static String app_name = "Diwali Photo Frame";
    public static String app_link = "https://play.google.com/store/apps/details?id=talvador.diwaliphotoframe";

    // The creations folder, under external storage.
    public static String Edit_Folder_name = "Diwali Photo Frame";
}

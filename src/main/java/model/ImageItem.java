/*
 * Plain data for one listed file: the name to show and its file path.
 */
package model;

public class ImageItem {
    public String name;
    public String path;
}

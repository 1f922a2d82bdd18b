// Stand-in for Fabric Loader's ModContainer: the id, name and version of a fabric.mod.json.
package net.fabricmc.loader.api;

public record ModContainer(Metadata getMetadata) {

    public record Metadata(String getId, String getName, Version getVersion) {}

    public interface Version {

        String getFriendlyString();
    }
}

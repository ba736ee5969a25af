/*
 * Holds one species' scientific name, alias array and common name; only the common name can be
 * reassigned after construction.
 */
package app.species;

public class SpeciesEntry {
    public final String scientificName;
    public String commonName;
    public final String[] aliases;

    public SpeciesEntry(String scientificName, String commonName, String[] aliases) {
        this.scientificName = scientificName;
        this.commonName = commonName;
        this.aliases = aliases;
    }
}

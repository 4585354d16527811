/*
 * Parses a three-part dotted version string into a boot type and a revision. The first part must
 * equal the code of some BootType, and the last two parts, rejoined with a dot, become the
 * Revision. Any other part count, or a boot code that matches nothing, throws
 * IllegalArgumentException. Equality and hashing use both fields.
 */
package app.pcs.model;

import java.util.Arrays;

public class FirmwareVersion {

    public BootType bootType;
    public Revision version;

    public FirmwareVersion(String version) {
        // Example: "A.2.7" splits into three chunks, chunks 1 and 2 give revision "2.7", and chunk
        // 0 is checked against the BootType codes. Trailing empty parts are dropped, so "1.2."
        // yields two chunks and is rejected.
        String[] chunks = version.split("\\.");
        if (chunks.length != 3) {
            throw new IllegalArgumentException("Not a valid Version");
        }
        String[] result = Arrays.copyOfRange(chunks, 1, chunks.length);
        String revision = "";
        if (result != null && result.length != 0) {
            StringBuilder builder = new StringBuilder(3);
            builder.append(result[0]);
            for (int i = 1; i < result.length; i++) {
                builder.append(".");
                builder.append(result[i]);
            }
            revision = builder.toString();
        }
        this.version = new Revision(revision);

        chunks = version.split("\\.");
        if (chunks.length != 3) {
            throw new IllegalArgumentException("Not a valid Version");
        }
        String code = chunks[0];
        // The match is exact and case-sensitive; the first BootType whose code matches is kept and
        // the constructor returns early.
        for (BootType type : BootType.values()) {
            if (type.code.equals(code)) {
                bootType = type;
                return;
            }
        }
        throw new IllegalArgumentException("Not a valid Boot Type");
    }

    public BootType getBootType() {
        return bootType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        FirmwareVersion that = (FirmwareVersion) o;

        if (bootType != that.bootType) {
            return false;
        }
        return version != null ? version.equals(that.version) : that.version == null;
    }

    @Override
    public int hashCode() {
        int result = bootType != null ? bootType.hashCode() : 0;
        result = 31 * result + (version != null ? version.hashCode() : 0);
        return result;
    }
}

// Stand-in for Google Play Games' Snapshots (com.google.android.gms.games.snapshot.Snapshots,
// obfuscated as c) with LoadSnapshotsResult (c.b), OpenSnapshotResult (c.c_2) and
// CommitSnapshotResult (c.a_2), for the local player. Snapshots are kept in the app's private
// files, in the folder "games_snapshots": per snapshot its bytes (NAME.data) and metadata
// (NAME.properties), NAME being the URL-encoded unique name.
// a(client, forceReload) is load, a(client, metadata) and a(client, name, createIfMissing) open,
// a(client, conflictId, snapshot) resolveConflict, a(client, snapshot, change) commitAndClose.
// A commit made on a snapshot opened before another commit does not overwrite that one: it is
// kept as the conflicting version, and the next open reports the conflict (status 4004) with both
// versions until resolveConflict chooses the data to keep.
package com.google.android.gms.games.snapshot;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.f;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class c {

    static final int STATUS_OK = 0;
    static final int STATUS_SNAPSHOT_NOT_FOUND = 4000;
    static final int STATUS_SNAPSHOT_COMMIT_FAILED = 4003;
    static final int STATUS_SNAPSHOT_CONFLICT = 4004;
    static final int STATUS_SNAPSHOT_CONFLICT_MISSING = 4006;

    private static final String CONFLICT = ".conflict";
    private static final Object LOCK = new Object();

    /** load: the metadata of every stored snapshot. */
    public PendingResult<b> a(f client, boolean forceReload) {
        // forceReload makes no difference here: every call reads the folder afresh.
        synchronized (LOCK) {
            List<SnapshotMetadata> found = new ArrayList<SnapshotMetadata>();
            File[] files = folder(client).listFiles();
            if (files != null) {
                for (File file : files) {
                    String fileName = file.getName();
                    if (!fileName.endsWith(".properties") || fileName.endsWith(CONFLICT + ".properties")) continue;
                    SnapshotMetadata metadata = readMetadata(client, decode(fileName.substring(0, fileName.length() - ".properties".length())), "");
                    if (metadata != null) found.add(metadata);
                }
            }
            return new PendingResult<b>(new b(new Status(STATUS_OK), new SnapshotMetadataBuffer(found)));
        }
    }

    /** open, by metadata: the snapshot must exist. */
    public PendingResult<c_2> a(f client, SnapshotMetadata metadata) {
        return a(client, metadata.uniqueName, false);
    }

    /** open, by unique name. */
    public PendingResult<c_2> a(f client, String uniqueName, boolean createIfMissing) {
        synchronized (LOCK) {
            SnapshotMetadata metadata = readMetadata(client, uniqueName, "");
            if (metadata == null) {
                if (!createIfMissing) return result(new c_2(new Status(STATUS_SNAPSHOT_NOT_FOUND), null, null, null));
                metadata = new SnapshotMetadata(uniqueName, "", System.currentTimeMillis(), 0, 0, 0);
                if (!write(client, metadata, new byte[0], "")) {
                    return result(new c_2(new Status(STATUS_SNAPSHOT_COMMIT_FAILED), null, null, null));
                }
            }
            Snapshot snapshot = new Snapshot(metadata, readData(client, uniqueName, ""));
            SnapshotMetadata conflicting = readMetadata(client, uniqueName, CONFLICT);
            if (conflicting != null) {
                return result(new c_2(new Status(STATUS_SNAPSHOT_CONFLICT), snapshot, conflictId(uniqueName),
                        new Snapshot(conflicting, readData(client, uniqueName, CONFLICT))));
            }
            return result(new c_2(new Status(STATUS_OK), snapshot, null, null));
        }
    }

    /** resolveConflict: the given snapshot's data and metadata become the stored version. */
    public PendingResult<c_2> a(f client, String conflictId, Snapshot snapshot) {
        synchronized (LOCK) {
            String uniqueName = snapshot.metadata.uniqueName;
            SnapshotMetadata stored = readMetadata(client, uniqueName, "");
            if (stored == null || !conflictId(uniqueName).equals(conflictId) || readMetadata(client, uniqueName, CONFLICT) == null) {
                return result(new c_2(new Status(STATUS_SNAPSHOT_CONFLICT_MISSING), null, null, null));
            }
            SnapshotMetadata resolved = new SnapshotMetadata(uniqueName, snapshot.metadata.description, System.currentTimeMillis(),
                    snapshot.metadata.playedTime, snapshot.metadata.progressValue, stored.version + 1);
            if (!write(client, resolved, snapshot.contents.bytes, "")) {
                return result(new c_2(new Status(STATUS_SNAPSHOT_COMMIT_FAILED), null, null, null));
            }
            file(client, uniqueName, CONFLICT, ".data").delete();
            file(client, uniqueName, CONFLICT, ".properties").delete();
            return result(new c_2(new Status(STATUS_OK), new Snapshot(resolved, snapshot.contents.bytes), null, null));
        }
    }

    /** commitAndClose */
    public PendingResult<a_2> a(f client, Snapshot snapshot, com.google.android.gms.games.snapshot.b change) {
        synchronized (LOCK) {
            // The snapshot stays readable and can be committed again here, whereas Play Games
            // closes it on commit and its contents can no longer be used.
            SnapshotMetadata opened = snapshot.metadata;
            SnapshotMetadata stored = readMetadata(client, opened.uniqueName, "");
            boolean current = stored == null || stored.version == opened.version;
            SnapshotMetadata committed = new SnapshotMetadata(opened.uniqueName,
                    change.description != null ? change.description : opened.description,
                    System.currentTimeMillis(),
                    change.playedTime != null ? change.playedTime : opened.playedTime,
                    change.progressValue != null ? change.progressValue : opened.progressValue,
                    current ? opened.version + 1 : opened.version);
            boolean written = write(client, committed, snapshot.contents.bytes, current ? "" : CONFLICT);
            return new PendingResult<a_2>(new a_2(new Status(written ? STATUS_OK : STATUS_SNAPSHOT_COMMIT_FAILED)));
        }
    }

    private static String conflictId(String uniqueName) {
        return "conflict:" + uniqueName;
    }

    private static PendingResult<c_2> result(c_2 result) {
        return new PendingResult<c_2>(result);
    }

    private static File folder(f client) {
        if (!client.d()) throw new IllegalStateException("GoogleApiClient is not connected yet.");
        File folder = new File(client.getContext().getFilesDir(), "games_snapshots");
        folder.mkdirs();
        return folder;
    }

    private static File file(f client, String uniqueName, String version, String extension) {
        return new File(folder(client), encode(uniqueName) + version + extension);
    }

    private static SnapshotMetadata readMetadata(f client, String uniqueName, String version) {
        File file = file(client, uniqueName, version, ".properties");
        if (!file.isFile()) return null;
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            properties.load(in);
        } catch (IOException e) {
            return null;
        }
        return new SnapshotMetadata(uniqueName, properties.getProperty("description", ""),
                Long.parseLong(properties.getProperty("lastModified", "0")),
                Long.parseLong(properties.getProperty("playedTime", "0")),
                Long.parseLong(properties.getProperty("progressValue", "0")),
                Long.parseLong(properties.getProperty("version", "0")));
    }

    private static byte[] readData(f client, String uniqueName, String version) {
        try {
            return Files.readAllBytes(file(client, uniqueName, version, ".data").toPath());
        } catch (IOException e) {
            return new byte[0];
        }
    }

    private static boolean write(f client, SnapshotMetadata metadata, byte[] data, String version) {
        Properties properties = new Properties();
        properties.setProperty("description", metadata.description);
        properties.setProperty("lastModified", Long.toString(metadata.lastModified));
        properties.setProperty("playedTime", Long.toString(metadata.playedTime));
        properties.setProperty("progressValue", Long.toString(metadata.progressValue));
        properties.setProperty("version", Long.toString(metadata.version));
        try (OutputStream out = new FileOutputStream(file(client, metadata.uniqueName, version, ".properties"))) {
            Files.write(file(client, metadata.uniqueName, version, ".data").toPath(), data);
            properties.store(out, null);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static String encode(String uniqueName) {
        try {
            return URLEncoder.encode(uniqueName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String decode(String fileName) {
        try {
            return URLDecoder.decode(fileName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** LoadSnapshotsResult: b() getStatus, c() getSnapshots. */
    public static final class b {

        private final Status status;
        private final SnapshotMetadataBuffer snapshots;

        b(Status status, SnapshotMetadataBuffer snapshots) {
            this.status = status;
            this.snapshots = snapshots;
        }

        /** getStatus */
        public Status b() {
            return status;
        }

        /** getSnapshots */
        public SnapshotMetadataBuffer c() {
            return snapshots;
        }
    }

    /** OpenSnapshotResult: b() getStatus, c() getSnapshot, d() getConflictId, e() getConflictingSnapshot. */
    public static final class c_2 {

        private final Status status;
        private final Snapshot snapshot;
        private final String conflictId;
        private final Snapshot conflictingSnapshot;

        c_2(Status status, Snapshot snapshot, String conflictId, Snapshot conflictingSnapshot) {
            this.status = status;
            this.snapshot = snapshot;
            this.conflictId = conflictId;
            this.conflictingSnapshot = conflictingSnapshot;
        }

        /** getStatus */
        public Status b() {
            return status;
        }

        /** getSnapshot */
        public Snapshot c() {
            return snapshot;
        }

        /** getConflictId */
        public String d() {
            return conflictId;
        }

        /** getConflictingSnapshot */
        public Snapshot e() {
            return conflictingSnapshot;
        }
    }

    /** CommitSnapshotResult: b() getStatus. */
    public static final class a_2 {

        private final Status status;

        a_2(Status status) {
            this.status = status;
        }

        /** getStatus */
        public Status b() {
            return status;
        }
    }
}

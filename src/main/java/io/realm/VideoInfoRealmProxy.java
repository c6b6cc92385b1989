package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.rendarel.model.bean.VideoInfo;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;
import io.realm.log.RealmLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoInfoRealmProxy extends VideoInfo
        implements RealmObjectProxy, VideoInfoRealmProxyInterface {

    /**
     * Holds the table position of each of the 15 fields, looked up by name in the stored table.
     * Accessors stay correct even if columns are not in declaration order.
     */
    static final class VideoInfoColumnInfo extends ColumnInfo
            implements Cloneable {

        public long originalPathIndex;
        public long originalWidthIndex;
        public long originalHeightIndex;
        public long originalBitRateIndex;
        public long originalsizeIndex;
        public long videoTypeIndex;
        public long willZipedTypeIndex;
        public long zipedWidthIndex;
        public long zipedHeightIndex;
        public long isOriginalFileDelIndex;
        public long isZipedFileDelIndex;
        public long zipedFilePathIndex;
        public long zipedFileSizeIndex;
        public long zipedBitRateIndex;
        public long lowZipedBitRateIndex;

        VideoInfoColumnInfo(String path, Table table) {
            // The capacity of 15 matches the field count. Adding a field means updating this map,
            // the fields above, copyColumnInfoFrom and the count check in validateTable together.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(15);
            this.originalPathIndex = getValidColumnIndex(path, table, "VideoInfo", "originalPath");
            indicesMap.put("originalPath", this.originalPathIndex);
            this.originalWidthIndex = getValidColumnIndex(path, table, "VideoInfo", "originalWidth");
            indicesMap.put("originalWidth", this.originalWidthIndex);
            this.originalHeightIndex = getValidColumnIndex(path, table, "VideoInfo", "originalHeight");
            indicesMap.put("originalHeight", this.originalHeightIndex);
            this.originalBitRateIndex = getValidColumnIndex(path, table, "VideoInfo", "originalBitRate");
            indicesMap.put("originalBitRate", this.originalBitRateIndex);
            this.originalsizeIndex = getValidColumnIndex(path, table, "VideoInfo", "originalsize");
            indicesMap.put("originalsize", this.originalsizeIndex);
            this.videoTypeIndex = getValidColumnIndex(path, table, "VideoInfo", "videoType");
            indicesMap.put("videoType", this.videoTypeIndex);
            this.willZipedTypeIndex = getValidColumnIndex(path, table, "VideoInfo", "willZipedType");
            indicesMap.put("willZipedType", this.willZipedTypeIndex);
            this.zipedWidthIndex = getValidColumnIndex(path, table, "VideoInfo", "zipedWidth");
            indicesMap.put("zipedWidth", this.zipedWidthIndex);
            this.zipedHeightIndex = getValidColumnIndex(path, table, "VideoInfo", "zipedHeight");
            indicesMap.put("zipedHeight", this.zipedHeightIndex);
            this.isOriginalFileDelIndex = getValidColumnIndex(path, table, "VideoInfo", "isOriginalFileDel");
            indicesMap.put("isOriginalFileDel", this.isOriginalFileDelIndex);
            this.isZipedFileDelIndex = getValidColumnIndex(path, table, "VideoInfo", "isZipedFileDel");
            indicesMap.put("isZipedFileDel", this.isZipedFileDelIndex);
            this.zipedFilePathIndex = getValidColumnIndex(path, table, "VideoInfo", "zipedFilePath");
            indicesMap.put("zipedFilePath", this.zipedFilePathIndex);
            this.zipedFileSizeIndex = getValidColumnIndex(path, table, "VideoInfo", "zipedFileSize");
            indicesMap.put("zipedFileSize", this.zipedFileSizeIndex);
            this.zipedBitRateIndex = getValidColumnIndex(path, table, "VideoInfo", "zipedBitRate");
            indicesMap.put("zipedBitRate", this.zipedBitRateIndex);
            this.lowZipedBitRateIndex = getValidColumnIndex(path, table, "VideoInfo", "lowZipedBitRate");
            indicesMap.put("lowZipedBitRate", this.lowZipedBitRateIndex);

            setIndicesMap(indicesMap);
        }

        @Override
        public final void copyColumnInfoFrom(ColumnInfo other) {
            // The cast throws ClassCastException unless other is a VideoInfoColumnInfo. Every
            // index is overwritten, so none of the old values remain.
            final VideoInfoColumnInfo otherInfo = (VideoInfoColumnInfo) other;
            this.originalPathIndex = otherInfo.originalPathIndex;
            this.originalWidthIndex = otherInfo.originalWidthIndex;
            this.originalHeightIndex = otherInfo.originalHeightIndex;
            this.originalBitRateIndex = otherInfo.originalBitRateIndex;
            this.originalsizeIndex = otherInfo.originalsizeIndex;
            this.videoTypeIndex = otherInfo.videoTypeIndex;
            this.willZipedTypeIndex = otherInfo.willZipedTypeIndex;
            this.zipedWidthIndex = otherInfo.zipedWidthIndex;
            this.zipedHeightIndex = otherInfo.zipedHeightIndex;
            this.isOriginalFileDelIndex = otherInfo.isOriginalFileDelIndex;
            this.isZipedFileDelIndex = otherInfo.isZipedFileDelIndex;
            this.zipedFilePathIndex = otherInfo.zipedFilePathIndex;
            this.zipedFileSizeIndex = otherInfo.zipedFileSizeIndex;
            this.zipedBitRateIndex = otherInfo.zipedBitRateIndex;
            this.lowZipedBitRateIndex = otherInfo.lowZipedBitRateIndex;

            // The index map is replaced along with the fields, so name lookups and direct fields
            // stay in agreement.
            setIndicesMap(otherInfo.getIndicesMap());
        }

        @Override
        public final VideoInfoColumnInfo clone() {
            // Object.clone copies the index fields by value. The cast is sound because super.clone
            // keeps the runtime class.
            return (VideoInfoColumnInfo) super.clone();
        }

    }
    private VideoInfoColumnInfo columnInfo;
    private ProxyState<VideoInfo> proxyState;
    /**
     * The order matches the field order of the schema and the column info. The list is
     * unmodifiable, so getFieldNames can hand it out without a copy.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("originalPath");
        fieldNames.add("originalWidth");
        fieldNames.add("originalHeight");
        fieldNames.add("originalBitRate");
        fieldNames.add("originalsize");
        fieldNames.add("videoType");
        fieldNames.add("willZipedType");
        fieldNames.add("zipedWidth");
        fieldNames.add("zipedHeight");
        fieldNames.add("isOriginalFileDel");
        fieldNames.add("isZipedFileDel");
        fieldNames.add("zipedFilePath");
        fieldNames.add("zipedFileSize");
        fieldNames.add("zipedBitRate");
        fieldNames.add("lowZipedBitRate");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * proxyState is dereferenced here, so it must already be non-null when this body runs. Among
     * the code in this class, only realm$injectObjectContext assigns it, and the object context
     * that call reads has to be set up before the proxy is constructed. Creating this proxy any
     * other way ends in a NullPointerException on this line.
     */
    VideoInfoRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    @SuppressWarnings("cast")
    public void realm$injectObjectContext() {
        // This guard makes the injection idempotent. A second call keeps the first row and Realm
        // and does not read whatever object context is current at that moment.
        if (this.proxyState != null) {
            return;
        }
        // Column indices, Realm, row and default-value policy all come from the shared object
        // context. They are copied out here, so later changes to that context do not reach this
        // proxy.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (VideoInfoColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<VideoInfo>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public String realmGet$originalPath() {
        // Every read checks the owning Realm first, so a closed Realm or a wrong-thread access
        // fails here instead of reading a stale row.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.originalPathIndex);
    }

    public void realmSet$originalPath(String value) {
        // During construction, field initializers of the model class come through these setters.
        // The writes go straight to the table with the trailing true, which flags them as default
        // values rather than user writes. The Realm validity check is skipped on this path.
        if (proxyState.isUnderConstruction()) {
            // default value of the field originalPath
            if (!proxyState.getAcceptDefaultValue$realm()) return;
            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                // A null path is stored as SQL-style null through the table, with the trailing
                // true marking it as a default write. This works only because the column is
                // nullable.
                row.getTable().setNull(columnInfo.originalPathIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.originalPathIndex, row.getIndex(), (String) value, true);
            return;
        }

        // Outside construction, every write first checks that the owning Realm is still usable on
        // this thread, then writes through the row.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.originalPathIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.originalPathIndex, (String) value);
    }

    @SuppressWarnings("cast")
    public int realmGet$originalWidth() {
        proxyState.getRealm$realm().checkIfValid();
        // The column stores a 64-bit value and the cast keeps the low 32 bits. A stored 4294967303
        // (2^32 + 7) reads back as 7. Values written through the int setter always fit.
        return (int) proxyState.getRow$realm().getLong(columnInfo.originalWidthIndex);
    }

    public void realmSet$originalWidth(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field originalWidth
            if (!proxyState.getAcceptDefaultValue$realm()) return;
            Row row = this.proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.originalWidthIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.originalWidthIndex, (long) value);
    }

    @SuppressWarnings("cast")
    public int realmGet$originalHeight() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.originalHeightIndex);
    }

    public void realmSet$originalHeight(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field originalHeight
            if (!proxyState.getAcceptDefaultValue$realm()) return;
            Row row = this.proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.originalHeightIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.originalHeightIndex, (long) value);
    }

    @SuppressWarnings("cast")
    public double realmGet$originalBitRate() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.originalBitRateIndex);
    }

    public void realmSet$originalBitRate(double value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field originalBitRate
            if (!proxyState.getAcceptDefaultValue$realm()) return;
            Row row = this.proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.originalBitRateIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.originalBitRateIndex, (double) value);
    }

    @SuppressWarnings("cast")
    public long realmGet$originalsize() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.originalsizeIndex);
    }

    public void realmSet$originalsize(long value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field originalsize
            if (!proxyState.getAcceptDefaultValue$realm()) return;
            Row row = this.proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.originalsizeIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.originalsizeIndex, (long) value);
    }

    @SuppressWarnings("cast")
    public int realmGet$videoType() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.videoTypeIndex);
    }

    public void realmSet$videoType(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field videoType
            if (!proxyState.getAcceptDefaultValue$realm()) return;
            Row row = this.proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.videoTypeIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.videoTypeIndex, (long) value);
    }

    @SuppressWarnings("cast")
    public int realmGet$willZipedType() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.willZipedTypeIndex);
    }

    public void realmSet$willZipedType(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field willZipedType
            if (!proxyState.getAcceptDefaultValue$realm()) return;
            Row row = this.proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.willZipedTypeIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.willZipedTypeIndex, (long) value);
    }

    @SuppressWarnings("cast")
    public int realmGet$zipedWidth() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.zipedWidthIndex);
    }

    public void realmSet$zipedWidth(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field zipedWidth
            if (!proxyState.getAcceptDefaultValue$realm()) return;
            Row row = this.proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.zipedWidthIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.zipedWidthIndex, (long) value);
    }

    @SuppressWarnings("cast")
    public int realmGet$zipedHeight() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.zipedHeightIndex);
    }

    public void realmSet$zipedHeight(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field zipedHeight
            if (!proxyState.getAcceptDefaultValue$realm()) return;
            Row row = this.proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.zipedHeightIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.zipedHeightIndex, (long) value);
    }

    @SuppressWarnings("cast")
    public boolean realmGet$isOriginalFileDel() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isOriginalFileDelIndex);
    }

    public void realmSet$isOriginalFileDel(boolean value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field isOriginalFileDel
            if (!proxyState.getAcceptDefaultValue$realm()) return;
            Row row = this.proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isOriginalFileDelIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isOriginalFileDelIndex, (boolean) value);
    }

    @SuppressWarnings("cast")
    public boolean realmGet$isZipedFileDel() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isZipedFileDelIndex);
    }

    public void realmSet$isZipedFileDel(boolean value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field isZipedFileDel
            if (!proxyState.getAcceptDefaultValue$realm()) return;
            Row row = this.proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isZipedFileDelIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isZipedFileDelIndex, (boolean) value);
    }

    @SuppressWarnings("cast")
    public String realmGet$zipedFilePath() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.zipedFilePathIndex);
    }

    public void realmSet$zipedFilePath(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field zipedFilePath
            if (!proxyState.getAcceptDefaultValue$realm()) return;
            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.zipedFilePathIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.zipedFilePathIndex, row.getIndex(), (String) value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.zipedFilePathIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.zipedFilePathIndex, (String) value);
    }

    @SuppressWarnings("cast")
    public long realmGet$zipedFileSize() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.zipedFileSizeIndex);
    }

    public void realmSet$zipedFileSize(long value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field zipedFileSize
            if (!proxyState.getAcceptDefaultValue$realm()) return;
            Row row = this.proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.zipedFileSizeIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.zipedFileSizeIndex, (long) value);
    }

    @SuppressWarnings("cast")
    public double realmGet$zipedBitRate() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.zipedBitRateIndex);
    }

    public void realmSet$zipedBitRate(double value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field zipedBitRate
            if (!proxyState.getAcceptDefaultValue$realm()) return;
            Row row = this.proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.zipedBitRateIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.zipedBitRateIndex, (double) value);
    }

    @SuppressWarnings("cast")
    public double realmGet$lowZipedBitRate() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.lowZipedBitRateIndex);
    }

    public void realmSet$lowZipedBitRate(double value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field lowZipedBitRate
            if (!proxyState.getAcceptDefaultValue$realm()) return;
            Row row = this.proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.lowZipedBitRateIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.lowZipedBitRateIndex, (double) value);
    }

    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        RealmObjectSchema realmObjectSchema;
        // The schema is created only once per name. If "VideoInfo" already exists, it is returned
        // unchanged and the field list below is not compared against it.
        if (!realmSchema.contains("VideoInfo")) {
            realmObjectSchema = realmSchema.create("VideoInfo");
            // The last argument marks a field required. Only the two String fields are optional,
            // which keeps this list in step with the nullability checks in validateTable.
            realmObjectSchema.add("originalPath", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("originalWidth", RealmFieldType.INTEGER, false, false, true);
            realmObjectSchema.add("originalHeight", RealmFieldType.INTEGER, false, false, true);
            realmObjectSchema.add("originalBitRate", RealmFieldType.DOUBLE, false, false, true);
            realmObjectSchema.add("originalsize", RealmFieldType.INTEGER, false, false, true);
            realmObjectSchema.add("videoType", RealmFieldType.INTEGER, false, false, true);
            realmObjectSchema.add("willZipedType", RealmFieldType.INTEGER, false, false, true);
            realmObjectSchema.add("zipedWidth", RealmFieldType.INTEGER, false, false, true);
            realmObjectSchema.add("zipedHeight", RealmFieldType.INTEGER, false, false, true);
            realmObjectSchema.add("isOriginalFileDel", RealmFieldType.BOOLEAN, false, false, true);
            realmObjectSchema.add("isZipedFileDel", RealmFieldType.BOOLEAN, false, false, true);
            realmObjectSchema.add("zipedFilePath", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("zipedFileSize", RealmFieldType.INTEGER, false, false, true);
            realmObjectSchema.add("zipedBitRate", RealmFieldType.DOUBLE, false, false, true);
            realmObjectSchema.add("lowZipedBitRate", RealmFieldType.DOUBLE, false, false, true);
            return realmObjectSchema;
        }
        return realmSchema.get("VideoInfo");
    }

    public static VideoInfoColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.hasTable("class_VideoInfo")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "The 'VideoInfo' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.getTable("class_VideoInfo");
        final long columnCount = table.getColumnCount();
        // Fewer than 15 columns always fails. More than 15 fails unless allowExtraColumns is set,
        // in which case the count is only logged. Exactly 15 passes straight to the per-field
        // checks.
        if (columnCount != 15) {
            if (columnCount < 15) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is less than expected - expected 15 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.debug("Field count is more than expected - expected 15 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is more than expected - expected 15 but was " + columnCount);
            }
        }
        // Types are collected by column name over every column, extras included, so the checks
        // below match fields by name and not by position.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Column indices are resolved by name before the per-field checks run. The checks then
        // test nullability at those indices.
        final VideoInfoColumnInfo columnInfo = new VideoInfoColumnInfo(sharedRealm.getPath(), table);

        // Any primary key on the stored table fails validation, since this model declares none.
        if (table.hasPrimaryKey()) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary Key defined for field " + table.getColumnName(table.getPrimaryKey()) + " was removed.");
        }
        if (!columnTypes.containsKey("originalPath")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'originalPath' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("originalPath") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'originalPath' in existing Realm file.");
        }
        // The two String columns must be nullable in the file. All the primitive columns must be
        // non-nullable, matching the required flags in createRealmObjectSchema.
        if (!table.isColumnNullable(columnInfo.originalPathIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'originalPath' is required. Either set @Required to field 'originalPath' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("originalWidth")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'originalWidth' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("originalWidth") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'originalWidth' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.originalWidthIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'originalWidth' does support null values in the existing Realm file. Use corresponding boxed type for field 'originalWidth' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("originalHeight")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'originalHeight' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("originalHeight") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'originalHeight' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.originalHeightIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'originalHeight' does support null values in the existing Realm file. Use corresponding boxed type for field 'originalHeight' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("originalBitRate")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'originalBitRate' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("originalBitRate") != RealmFieldType.DOUBLE) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'double' for field 'originalBitRate' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.originalBitRateIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'originalBitRate' does support null values in the existing Realm file. Use corresponding boxed type for field 'originalBitRate' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("originalsize")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'originalsize' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("originalsize") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'long' for field 'originalsize' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.originalsizeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'originalsize' does support null values in the existing Realm file. Use corresponding boxed type for field 'originalsize' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("videoType")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'videoType' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("videoType") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'videoType' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.videoTypeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'videoType' does support null values in the existing Realm file. Use corresponding boxed type for field 'videoType' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("willZipedType")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'willZipedType' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("willZipedType") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'willZipedType' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.willZipedTypeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'willZipedType' does support null values in the existing Realm file. Use corresponding boxed type for field 'willZipedType' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("zipedWidth")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'zipedWidth' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("zipedWidth") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'zipedWidth' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.zipedWidthIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'zipedWidth' does support null values in the existing Realm file. Use corresponding boxed type for field 'zipedWidth' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("zipedHeight")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'zipedHeight' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("zipedHeight") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'zipedHeight' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.zipedHeightIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'zipedHeight' does support null values in the existing Realm file. Use corresponding boxed type for field 'zipedHeight' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("isOriginalFileDel")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'isOriginalFileDel' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("isOriginalFileDel") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'boolean' for field 'isOriginalFileDel' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.isOriginalFileDelIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'isOriginalFileDel' does support null values in the existing Realm file. Use corresponding boxed type for field 'isOriginalFileDel' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("isZipedFileDel")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'isZipedFileDel' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("isZipedFileDel") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'boolean' for field 'isZipedFileDel' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.isZipedFileDelIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'isZipedFileDel' does support null values in the existing Realm file. Use corresponding boxed type for field 'isZipedFileDel' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("zipedFilePath")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'zipedFilePath' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("zipedFilePath") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'zipedFilePath' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.zipedFilePathIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'zipedFilePath' is required. Either set @Required to field 'zipedFilePath' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("zipedFileSize")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'zipedFileSize' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("zipedFileSize") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'long' for field 'zipedFileSize' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.zipedFileSizeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'zipedFileSize' does support null values in the existing Realm file. Use corresponding boxed type for field 'zipedFileSize' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("zipedBitRate")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'zipedBitRate' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("zipedBitRate") != RealmFieldType.DOUBLE) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'double' for field 'zipedBitRate' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.zipedBitRateIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'zipedBitRate' does support null values in the existing Realm file. Use corresponding boxed type for field 'zipedBitRate' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("lowZipedBitRate")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'lowZipedBitRate' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("lowZipedBitRate") != RealmFieldType.DOUBLE) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'double' for field 'lowZipedBitRate' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.lowZipedBitRateIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'lowZipedBitRate' does support null values in the existing Realm file. Use corresponding boxed type for field 'lowZipedBitRate' or migrate using RealmObjectSchema.setNullable().");
        }
        // The returned column info carries the indices of the file as it stands, so a reordered
        // file still maps each field correctly.
        return columnInfo;
    }

    public static String getTableName() {
        // This name must match the "class_VideoInfo" lookups in validateTable. Renaming one
        // without the other makes validation report the class as missing.
        return "class_VideoInfo";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    @SuppressWarnings("cast")
    public static VideoInfo createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // The managed object is created before any key is read. If a non-nullable key is null
        // further down, the exception comes after this row already exists in the caller's write
        // transaction.
        VideoInfo obj = realm.createObjectInternal(VideoInfo.class, true, Collections.<String>emptyList());
        // A key absent from the JSON leaves the field as the new object has it. An explicit JSON
        // null is accepted only for the two String fields; every primitive field throws instead.
        if (json.has("originalPath")) {
            if (json.isNull("originalPath")) {
                ((VideoInfoRealmProxyInterface) obj).realmSet$originalPath(null);
            } else {
                ((VideoInfoRealmProxyInterface) obj).realmSet$originalPath((String) json.getString("originalPath"));
            }
        }
        if (json.has("originalWidth")) {
            if (json.isNull("originalWidth")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'originalWidth' to null.");
            } else {
                ((VideoInfoRealmProxyInterface) obj).realmSet$originalWidth((int) json.getInt("originalWidth"));
            }
        }
        if (json.has("originalHeight")) {
            if (json.isNull("originalHeight")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'originalHeight' to null.");
            } else {
                ((VideoInfoRealmProxyInterface) obj).realmSet$originalHeight((int) json.getInt("originalHeight"));
            }
        }
        if (json.has("originalBitRate")) {
            if (json.isNull("originalBitRate")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'originalBitRate' to null.");
            } else {
                ((VideoInfoRealmProxyInterface) obj).realmSet$originalBitRate((double) json.getDouble("originalBitRate"));
            }
        }
        if (json.has("originalsize")) {
            if (json.isNull("originalsize")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'originalsize' to null.");
            } else {
                ((VideoInfoRealmProxyInterface) obj).realmSet$originalsize((long) json.getLong("originalsize"));
            }
        }
        if (json.has("videoType")) {
            if (json.isNull("videoType")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'videoType' to null.");
            } else {
                ((VideoInfoRealmProxyInterface) obj).realmSet$videoType((int) json.getInt("videoType"));
            }
        }
        if (json.has("willZipedType")) {
            if (json.isNull("willZipedType")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'willZipedType' to null.");
            } else {
                ((VideoInfoRealmProxyInterface) obj).realmSet$willZipedType((int) json.getInt("willZipedType"));
            }
        }
        if (json.has("zipedWidth")) {
            if (json.isNull("zipedWidth")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'zipedWidth' to null.");
            } else {
                ((VideoInfoRealmProxyInterface) obj).realmSet$zipedWidth((int) json.getInt("zipedWidth"));
            }
        }
        if (json.has("zipedHeight")) {
            if (json.isNull("zipedHeight")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'zipedHeight' to null.");
            } else {
                ((VideoInfoRealmProxyInterface) obj).realmSet$zipedHeight((int) json.getInt("zipedHeight"));
            }
        }
        if (json.has("isOriginalFileDel")) {
            if (json.isNull("isOriginalFileDel")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isOriginalFileDel' to null.");
            } else {
                ((VideoInfoRealmProxyInterface) obj).realmSet$isOriginalFileDel((boolean) json.getBoolean("isOriginalFileDel"));
            }
        }
        if (json.has("isZipedFileDel")) {
            if (json.isNull("isZipedFileDel")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isZipedFileDel' to null.");
            } else {
                ((VideoInfoRealmProxyInterface) obj).realmSet$isZipedFileDel((boolean) json.getBoolean("isZipedFileDel"));
            }
        }
        if (json.has("zipedFilePath")) {
            if (json.isNull("zipedFilePath")) {
                ((VideoInfoRealmProxyInterface) obj).realmSet$zipedFilePath(null);
            } else {
                ((VideoInfoRealmProxyInterface) obj).realmSet$zipedFilePath((String) json.getString("zipedFilePath"));
            }
        }
        if (json.has("zipedFileSize")) {
            if (json.isNull("zipedFileSize")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'zipedFileSize' to null.");
            } else {
                ((VideoInfoRealmProxyInterface) obj).realmSet$zipedFileSize((long) json.getLong("zipedFileSize"));
            }
        }
        if (json.has("zipedBitRate")) {
            if (json.isNull("zipedBitRate")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'zipedBitRate' to null.");
            } else {
                ((VideoInfoRealmProxyInterface) obj).realmSet$zipedBitRate((double) json.getDouble("zipedBitRate"));
            }
        }
        if (json.has("lowZipedBitRate")) {
            if (json.isNull("lowZipedBitRate")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'lowZipedBitRate' to null.");
            } else {
                ((VideoInfoRealmProxyInterface) obj).realmSet$lowZipedBitRate((double) json.getDouble("lowZipedBitRate"));
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static VideoInfo createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // The object is filled while still unmanaged and is copied into the Realm only at the end.
        // If a null on a non-nullable key throws midway, nothing has been added to the Realm.
        VideoInfo obj = new VideoInfo();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("originalPath")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((VideoInfoRealmProxyInterface) obj).realmSet$originalPath(null);
                } else {
                    ((VideoInfoRealmProxyInterface) obj).realmSet$originalPath((String) reader.nextString());
                }
            } else if (name.equals("originalWidth")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before throwing, so the reader stays on a value
                    // boundary if the caller catches the exception.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'originalWidth' to null.");
                } else {
                    ((VideoInfoRealmProxyInterface) obj).realmSet$originalWidth((int) reader.nextInt());
                }
            } else if (name.equals("originalHeight")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'originalHeight' to null.");
                } else {
                    ((VideoInfoRealmProxyInterface) obj).realmSet$originalHeight((int) reader.nextInt());
                }
            } else if (name.equals("originalBitRate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'originalBitRate' to null.");
                } else {
                    ((VideoInfoRealmProxyInterface) obj).realmSet$originalBitRate((double) reader.nextDouble());
                }
            } else if (name.equals("originalsize")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'originalsize' to null.");
                } else {
                    ((VideoInfoRealmProxyInterface) obj).realmSet$originalsize((long) reader.nextLong());
                }
            } else if (name.equals("videoType")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'videoType' to null.");
                } else {
                    ((VideoInfoRealmProxyInterface) obj).realmSet$videoType((int) reader.nextInt());
                }
            } else if (name.equals("willZipedType")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'willZipedType' to null.");
                } else {
                    ((VideoInfoRealmProxyInterface) obj).realmSet$willZipedType((int) reader.nextInt());
                }
            } else if (name.equals("zipedWidth")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'zipedWidth' to null.");
                } else {
                    ((VideoInfoRealmProxyInterface) obj).realmSet$zipedWidth((int) reader.nextInt());
                }
            } else if (name.equals("zipedHeight")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'zipedHeight' to null.");
                } else {
                    ((VideoInfoRealmProxyInterface) obj).realmSet$zipedHeight((int) reader.nextInt());
                }
            } else if (name.equals("isOriginalFileDel")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isOriginalFileDel' to null.");
                } else {
                    ((VideoInfoRealmProxyInterface) obj).realmSet$isOriginalFileDel((boolean) reader.nextBoolean());
                }
            } else if (name.equals("isZipedFileDel")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isZipedFileDel' to null.");
                } else {
                    ((VideoInfoRealmProxyInterface) obj).realmSet$isZipedFileDel((boolean) reader.nextBoolean());
                }
            } else if (name.equals("zipedFilePath")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((VideoInfoRealmProxyInterface) obj).realmSet$zipedFilePath(null);
                } else {
                    ((VideoInfoRealmProxyInterface) obj).realmSet$zipedFilePath((String) reader.nextString());
                }
            } else if (name.equals("zipedFileSize")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'zipedFileSize' to null.");
                } else {
                    ((VideoInfoRealmProxyInterface) obj).realmSet$zipedFileSize((long) reader.nextLong());
                }
            } else if (name.equals("zipedBitRate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'zipedBitRate' to null.");
                } else {
                    ((VideoInfoRealmProxyInterface) obj).realmSet$zipedBitRate((double) reader.nextDouble());
                }
            } else if (name.equals("lowZipedBitRate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'lowZipedBitRate' to null.");
                } else {
                    ((VideoInfoRealmProxyInterface) obj).realmSet$lowZipedBitRate((double) reader.nextDouble());
                }
            } else {
                // Unknown keys are skipped along with their whole value, including nested objects
                // or arrays, so extra JSON fields are tolerated.
                reader.skipValue();
            }
        }
        reader.endObject();
        // copyToRealm appends a new row. Reading the same JSON twice gives two rows, since this
        // class has no primary key to match on.
        return realm.copyToRealm(obj);
    }

    @SuppressWarnings("cast")
    public static VideoInfo copyOrUpdate(Realm realm, VideoInfo object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // The thread check must run before the same-path shortcut below. If the order were
        // swapped, an object from another thread on the same file would be returned as-is and then
        // used on the wrong thread.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // An object already managed by a Realm at this same path is returned unchanged, with no
        // copy and no cache entry.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps each source object to its copy for the length of one copy operation. An
        // object met twice yields one row, not two.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (VideoInfo) cachedRealmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    @SuppressWarnings("cast")
    public static VideoInfo copy(Realm realm, VideoInfo newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (VideoInfo) cachedRealmObject;
        } else {
            // The table has no primary key (validateTable rejects one), so copy always appends a
            // new row. The update flag is never used to look up an existing row.
            VideoInfo realmObject = realm.createObjectInternal(VideoInfo.class, false, Collections.<String>emptyList());
            // The cache entry is added before any field is copied. A repeat lookup during the copy
            // finds this row instead of creating a second one.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            ((VideoInfoRealmProxyInterface) realmObject).realmSet$originalPath(((VideoInfoRealmProxyInterface) newObject).realmGet$originalPath());
            ((VideoInfoRealmProxyInterface) realmObject).realmSet$originalWidth(((VideoInfoRealmProxyInterface) newObject).realmGet$originalWidth());
            ((VideoInfoRealmProxyInterface) realmObject).realmSet$originalHeight(((VideoInfoRealmProxyInterface) newObject).realmGet$originalHeight());
            ((VideoInfoRealmProxyInterface) realmObject).realmSet$originalBitRate(((VideoInfoRealmProxyInterface) newObject).realmGet$originalBitRate());
            ((VideoInfoRealmProxyInterface) realmObject).realmSet$originalsize(((VideoInfoRealmProxyInterface) newObject).realmGet$originalsize());
            ((VideoInfoRealmProxyInterface) realmObject).realmSet$videoType(((VideoInfoRealmProxyInterface) newObject).realmGet$videoType());
            ((VideoInfoRealmProxyInterface) realmObject).realmSet$willZipedType(((VideoInfoRealmProxyInterface) newObject).realmGet$willZipedType());
            ((VideoInfoRealmProxyInterface) realmObject).realmSet$zipedWidth(((VideoInfoRealmProxyInterface) newObject).realmGet$zipedWidth());
            ((VideoInfoRealmProxyInterface) realmObject).realmSet$zipedHeight(((VideoInfoRealmProxyInterface) newObject).realmGet$zipedHeight());
            ((VideoInfoRealmProxyInterface) realmObject).realmSet$isOriginalFileDel(((VideoInfoRealmProxyInterface) newObject).realmGet$isOriginalFileDel());
            ((VideoInfoRealmProxyInterface) realmObject).realmSet$isZipedFileDel(((VideoInfoRealmProxyInterface) newObject).realmGet$isZipedFileDel());
            ((VideoInfoRealmProxyInterface) realmObject).realmSet$zipedFilePath(((VideoInfoRealmProxyInterface) newObject).realmGet$zipedFilePath());
            ((VideoInfoRealmProxyInterface) realmObject).realmSet$zipedFileSize(((VideoInfoRealmProxyInterface) newObject).realmGet$zipedFileSize());
            ((VideoInfoRealmProxyInterface) realmObject).realmSet$zipedBitRate(((VideoInfoRealmProxyInterface) newObject).realmGet$zipedBitRate());
            ((VideoInfoRealmProxyInterface) realmObject).realmSet$lowZipedBitRate(((VideoInfoRealmProxyInterface) newObject).realmGet$lowZipedBitRate());
            return realmObject;
        }
    }

    /**
     * Writes the fields with native setters, skipping the proxy setters, so no construction or
     * default-value rules apply. It returns the new row index.
     */
    public static long insert(Realm realm, VideoInfo object, Map<RealmModel,Long> cache) {
        // An object already managed by this Realm is not inserted again. Its existing row index is
        // returned, and the cache is not updated.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(VideoInfo.class);
        long tableNativePtr = table.getNativeTablePointer();
        VideoInfoColumnInfo columnInfo = (VideoInfoColumnInfo) realm.schema.getColumnInfo(VideoInfo.class);
        // The row is added before any field is set. The cache records its index at once so callers
        // can resolve this object to the row.
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
        cache.put(object, rowIndex);
        String realmGet$originalPath = ((VideoInfoRealmProxyInterface) object).realmGet$originalPath();
        // A null path is not written, so the column keeps whatever the freshly added row holds.
        // insertOrUpdate writes null explicitly instead.
        if (realmGet$originalPath != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.originalPathIndex, rowIndex, realmGet$originalPath, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.originalWidthIndex, rowIndex, ((VideoInfoRealmProxyInterface) object).realmGet$originalWidth(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.originalHeightIndex, rowIndex, ((VideoInfoRealmProxyInterface) object).realmGet$originalHeight(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.originalBitRateIndex, rowIndex, ((VideoInfoRealmProxyInterface) object).realmGet$originalBitRate(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.originalsizeIndex, rowIndex, ((VideoInfoRealmProxyInterface) object).realmGet$originalsize(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.videoTypeIndex, rowIndex, ((VideoInfoRealmProxyInterface) object).realmGet$videoType(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.willZipedTypeIndex, rowIndex, ((VideoInfoRealmProxyInterface) object).realmGet$willZipedType(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.zipedWidthIndex, rowIndex, ((VideoInfoRealmProxyInterface) object).realmGet$zipedWidth(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.zipedHeightIndex, rowIndex, ((VideoInfoRealmProxyInterface) object).realmGet$zipedHeight(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isOriginalFileDelIndex, rowIndex, ((VideoInfoRealmProxyInterface) object).realmGet$isOriginalFileDel(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isZipedFileDelIndex, rowIndex, ((VideoInfoRealmProxyInterface) object).realmGet$isZipedFileDel(), false);
        String realmGet$zipedFilePath = ((VideoInfoRealmProxyInterface) object).realmGet$zipedFilePath();
        if (realmGet$zipedFilePath != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.zipedFilePathIndex, rowIndex, realmGet$zipedFilePath, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.zipedFileSizeIndex, rowIndex, ((VideoInfoRealmProxyInterface) object).realmGet$zipedFileSize(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.zipedBitRateIndex, rowIndex, ((VideoInfoRealmProxyInterface) object).realmGet$zipedBitRate(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.lowZipedBitRateIndex, rowIndex, ((VideoInfoRealmProxyInterface) object).realmGet$lowZipedBitRate(), false);
        return rowIndex;
    }

    /**
     * The batch form of insert. One table lookup serves all elements, and only objects not yet in
     * the cache are written.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(VideoInfo.class);
        long tableNativePtr = table.getNativeTablePointer();
        VideoInfoColumnInfo columnInfo = (VideoInfoColumnInfo) realm.schema.getColumnInfo(VideoInfo.class);
        VideoInfo object = null;
        // Table pointer and column info are fetched once for the whole batch. The loop assumes
        // every element is a VideoInfo and would throw ClassCastException otherwise.
        while (objects.hasNext()) {
            object = (VideoInfo) objects.next();
            // Objects already in the cache are skipped, so a duplicate in the iterator produces
            // one row. Managed objects of this Realm are recorded with their current index and not
            // copied.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
                cache.put(object, rowIndex);
                String realmGet$originalPath = ((VideoInfoRealmProxyInterface) object).realmGet$originalPath();
                if (realmGet$originalPath != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.originalPathIndex, rowIndex, realmGet$originalPath, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.originalWidthIndex, rowIndex, ((VideoInfoRealmProxyInterface) object).realmGet$originalWidth(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.originalHeightIndex, rowIndex, ((VideoInfoRealmProxyInterface) object).realmGet$originalHeight(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.originalBitRateIndex, rowIndex, ((VideoInfoRealmProxyInterface) object).realmGet$originalBitRate(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.originalsizeIndex, rowIndex, ((VideoInfoRealmProxyInterface) object).realmGet$originalsize(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.videoTypeIndex, rowIndex, ((VideoInfoRealmProxyInterface) object).realmGet$videoType(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.willZipedTypeIndex, rowIndex, ((VideoInfoRealmProxyInterface) object).realmGet$willZipedType(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.zipedWidthIndex, rowIndex, ((VideoInfoRealmProxyInterface) object).realmGet$zipedWidth(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.zipedHeightIndex, rowIndex, ((VideoInfoRealmProxyInterface) object).realmGet$zipedHeight(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isOriginalFileDelIndex, rowIndex, ((VideoInfoRealmProxyInterface) object).realmGet$isOriginalFileDel(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isZipedFileDelIndex, rowIndex, ((VideoInfoRealmProxyInterface) object).realmGet$isZipedFileDel(), false);
                String realmGet$zipedFilePath = ((VideoInfoRealmProxyInterface) object).realmGet$zipedFilePath();
                if (realmGet$zipedFilePath != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.zipedFilePathIndex, rowIndex, realmGet$zipedFilePath, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.zipedFileSizeIndex, rowIndex, ((VideoInfoRealmProxyInterface) object).realmGet$zipedFileSize(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.zipedBitRateIndex, rowIndex, ((VideoInfoRealmProxyInterface) object).realmGet$zipedBitRate(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.lowZipedBitRateIndex, rowIndex, ((VideoInfoRealmProxyInterface) object).realmGet$lowZipedBitRate(), false);
            }
        }
    }

    /**
     * Despite the name, this always adds a new row when the object is not already managed here.
     * With no primary key there is nothing to match an existing row against.
     */
    public static long insertOrUpdate(Realm realm, VideoInfo object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(VideoInfo.class);
        long tableNativePtr = table.getNativeTablePointer();
        VideoInfoColumnInfo columnInfo = (VideoInfoColumnInfo) realm.schema.getColumnInfo(VideoInfo.class);
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
        cache.put(object, rowIndex);
        String realmGet$originalPath = ((VideoInfoRealmProxyInterface) object).realmGet$originalPath();
        if (realmGet$originalPath != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.originalPathIndex, rowIndex, realmGet$originalPath, false);
        } else {
            // Unlike insert, a null String is written explicitly as null rather than leaving the
            // column as the new row holds it.
            Table.nativeSetNull(tableNativePtr, columnInfo.originalPathIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.originalWidthIndex, rowIndex, ((VideoInfoRealmProxyInterface) object).realmGet$originalWidth(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.originalHeightIndex, rowIndex, ((VideoInfoRealmProxyInterface) object).realmGet$originalHeight(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.originalBitRateIndex, rowIndex, ((VideoInfoRealmProxyInterface) object).realmGet$originalBitRate(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.originalsizeIndex, rowIndex, ((VideoInfoRealmProxyInterface) object).realmGet$originalsize(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.videoTypeIndex, rowIndex, ((VideoInfoRealmProxyInterface) object).realmGet$videoType(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.willZipedTypeIndex, rowIndex, ((VideoInfoRealmProxyInterface) object).realmGet$willZipedType(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.zipedWidthIndex, rowIndex, ((VideoInfoRealmProxyInterface) object).realmGet$zipedWidth(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.zipedHeightIndex, rowIndex, ((VideoInfoRealmProxyInterface) object).realmGet$zipedHeight(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isOriginalFileDelIndex, rowIndex, ((VideoInfoRealmProxyInterface) object).realmGet$isOriginalFileDel(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isZipedFileDelIndex, rowIndex, ((VideoInfoRealmProxyInterface) object).realmGet$isZipedFileDel(), false);
        String realmGet$zipedFilePath = ((VideoInfoRealmProxyInterface) object).realmGet$zipedFilePath();
        if (realmGet$zipedFilePath != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.zipedFilePathIndex, rowIndex, realmGet$zipedFilePath, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.zipedFilePathIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.zipedFileSizeIndex, rowIndex, ((VideoInfoRealmProxyInterface) object).realmGet$zipedFileSize(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.zipedBitRateIndex, rowIndex, ((VideoInfoRealmProxyInterface) object).realmGet$zipedBitRate(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.lowZipedBitRateIndex, rowIndex, ((VideoInfoRealmProxyInterface) object).realmGet$lowZipedBitRate(), false);
        return rowIndex;
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(VideoInfo.class);
        long tableNativePtr = table.getNativeTablePointer();
        VideoInfoColumnInfo columnInfo = (VideoInfoColumnInfo) realm.schema.getColumnInfo(VideoInfo.class);
        VideoInfo object = null;
        while (objects.hasNext()) {
            object = (VideoInfo) objects.next();
            // The same duplicate and already-managed rules as in insert apply; only the null
            // handling of the two String columns differs.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
                cache.put(object, rowIndex);
                String realmGet$originalPath = ((VideoInfoRealmProxyInterface) object).realmGet$originalPath();
                if (realmGet$originalPath != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.originalPathIndex, rowIndex, realmGet$originalPath, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.originalPathIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.originalWidthIndex, rowIndex, ((VideoInfoRealmProxyInterface) object).realmGet$originalWidth(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.originalHeightIndex, rowIndex, ((VideoInfoRealmProxyInterface) object).realmGet$originalHeight(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.originalBitRateIndex, rowIndex, ((VideoInfoRealmProxyInterface) object).realmGet$originalBitRate(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.originalsizeIndex, rowIndex, ((VideoInfoRealmProxyInterface) object).realmGet$originalsize(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.videoTypeIndex, rowIndex, ((VideoInfoRealmProxyInterface) object).realmGet$videoType(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.willZipedTypeIndex, rowIndex, ((VideoInfoRealmProxyInterface) object).realmGet$willZipedType(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.zipedWidthIndex, rowIndex, ((VideoInfoRealmProxyInterface) object).realmGet$zipedWidth(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.zipedHeightIndex, rowIndex, ((VideoInfoRealmProxyInterface) object).realmGet$zipedHeight(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isOriginalFileDelIndex, rowIndex, ((VideoInfoRealmProxyInterface) object).realmGet$isOriginalFileDel(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isZipedFileDelIndex, rowIndex, ((VideoInfoRealmProxyInterface) object).realmGet$isZipedFileDel(), false);
                String realmGet$zipedFilePath = ((VideoInfoRealmProxyInterface) object).realmGet$zipedFilePath();
                if (realmGet$zipedFilePath != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.zipedFilePathIndex, rowIndex, realmGet$zipedFilePath, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.zipedFilePathIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.zipedFileSizeIndex, rowIndex, ((VideoInfoRealmProxyInterface) object).realmGet$zipedFileSize(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.zipedBitRateIndex, rowIndex, ((VideoInfoRealmProxyInterface) object).realmGet$zipedBitRate(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.lowZipedBitRateIndex, rowIndex, ((VideoInfoRealmProxyInterface) object).realmGet$lowZipedBitRate(), false);
            }
        }
    }

    /**
     * Returns a plain VideoInfo with all 15 fields read from the managed row. Later changes to the
     * row do not reach the copy.
     */
    public static VideoInfo createDetachedCopy(VideoInfo realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Depth limits detached copies. For example, with maxDepth 0 a call at depth 0 copies and
        // a call at depth 1 returns null. A null input also returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        VideoInfo unmanagedObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (VideoInfo)cachedObject.object;
            }
            unmanagedObject = (VideoInfo)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            unmanagedObject = new VideoInfo();
            // The unmanaged instance is registered before its fields are filled. A revisit during
            // this same call then finds it instead of making a duplicate.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        ((VideoInfoRealmProxyInterface) unmanagedObject).realmSet$originalPath(((VideoInfoRealmProxyInterface) realmObject).realmGet$originalPath());
        ((VideoInfoRealmProxyInterface) unmanagedObject).realmSet$originalWidth(((VideoInfoRealmProxyInterface) realmObject).realmGet$originalWidth());
        ((VideoInfoRealmProxyInterface) unmanagedObject).realmSet$originalHeight(((VideoInfoRealmProxyInterface) realmObject).realmGet$originalHeight());
        ((VideoInfoRealmProxyInterface) unmanagedObject).realmSet$originalBitRate(((VideoInfoRealmProxyInterface) realmObject).realmGet$originalBitRate());
        ((VideoInfoRealmProxyInterface) unmanagedObject).realmSet$originalsize(((VideoInfoRealmProxyInterface) realmObject).realmGet$originalsize());
        ((VideoInfoRealmProxyInterface) unmanagedObject).realmSet$videoType(((VideoInfoRealmProxyInterface) realmObject).realmGet$videoType());
        ((VideoInfoRealmProxyInterface) unmanagedObject).realmSet$willZipedType(((VideoInfoRealmProxyInterface) realmObject).realmGet$willZipedType());
        ((VideoInfoRealmProxyInterface) unmanagedObject).realmSet$zipedWidth(((VideoInfoRealmProxyInterface) realmObject).realmGet$zipedWidth());
        ((VideoInfoRealmProxyInterface) unmanagedObject).realmSet$zipedHeight(((VideoInfoRealmProxyInterface) realmObject).realmGet$zipedHeight());
        ((VideoInfoRealmProxyInterface) unmanagedObject).realmSet$isOriginalFileDel(((VideoInfoRealmProxyInterface) realmObject).realmGet$isOriginalFileDel());
        ((VideoInfoRealmProxyInterface) unmanagedObject).realmSet$isZipedFileDel(((VideoInfoRealmProxyInterface) realmObject).realmGet$isZipedFileDel());
        ((VideoInfoRealmProxyInterface) unmanagedObject).realmSet$zipedFilePath(((VideoInfoRealmProxyInterface) realmObject).realmGet$zipedFilePath());
        ((VideoInfoRealmProxyInterface) unmanagedObject).realmSet$zipedFileSize(((VideoInfoRealmProxyInterface) realmObject).realmGet$zipedFileSize());
        ((VideoInfoRealmProxyInterface) unmanagedObject).realmSet$zipedBitRate(((VideoInfoRealmProxyInterface) realmObject).realmGet$zipedBitRate());
        ((VideoInfoRealmProxyInterface) unmanagedObject).realmSet$lowZipedBitRate(((VideoInfoRealmProxyInterface) realmObject).realmGet$lowZipedBitRate());
        return unmanagedObject;
    }

    @Override
    public String toString() {
        // A deleted or detached row would make the getters below throw, so invalid objects print a
        // fixed marker instead.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("VideoInfo = [");
        stringBuilder.append("{originalPath:");
        // The getter is called twice for each String field, so two reads of the row happen per
        // nullable field.
        stringBuilder.append(realmGet$originalPath() != null ? realmGet$originalPath() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{originalWidth:");
        stringBuilder.append(realmGet$originalWidth());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{originalHeight:");
        stringBuilder.append(realmGet$originalHeight());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{originalBitRate:");
        stringBuilder.append(realmGet$originalBitRate());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{originalsize:");
        stringBuilder.append(realmGet$originalsize());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{videoType:");
        stringBuilder.append(realmGet$videoType());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{willZipedType:");
        stringBuilder.append(realmGet$willZipedType());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{zipedWidth:");
        stringBuilder.append(realmGet$zipedWidth());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{zipedHeight:");
        stringBuilder.append(realmGet$zipedHeight());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isOriginalFileDel:");
        stringBuilder.append(realmGet$isOriginalFileDel());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isZipedFileDel:");
        stringBuilder.append(realmGet$isZipedFileDel());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{zipedFilePath:");
        stringBuilder.append(realmGet$zipedFilePath() != null ? realmGet$zipedFilePath() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{zipedFileSize:");
        stringBuilder.append(realmGet$zipedFileSize());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{zipedBitRate:");
        stringBuilder.append(realmGet$zipedBitRate());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lowZipedBitRate:");
        stringBuilder.append(realmGet$lowZipedBitRate());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * The row, Realm and construction flag come from this state. It is null until
     * realm$injectObjectContext has run.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * The hash depends only on Realm path, table name and row index, never on field values. It
     * stays in agreement with equals, which compares the same three values.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        // With both names null and row index 5, the result is (31 * (31 * 17 + 0) + 0) * 31 + 5 =
        // 506,447 (31 * 16,337 = 506,447 before the index). The seed 17 and multiplier 31 mix the
        // parts in order.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The row index is folded to 32 bits by XOR of its halves. Index 5 gives 5, while
        // 4294967297 (2^32 + 1) gives 2^32, which casts to 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only another VideoInfoRealmProxy can be equal. An unmanaged VideoInfo with the same
        // field values never is.
        if (o == null || getClass() != o.getClass()) return false;

        VideoInfoRealmProxy aVideoInfo = (VideoInfoRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aVideoInfo.proxyState.getRealm$realm().getPath();
        // Two proxies are equal only if they point at the same row of the same table in the same
        // file. Separate proxy instances for one row compare equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aVideoInfo.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Identical paths and tables with different row indices mean different records, even when
        // every field value matches.
        if (proxyState.getRow$realm().getIndex() != aVideoInfo.proxyState.getRow$realm().getIndex())
            return false;

        return true;
    }

}

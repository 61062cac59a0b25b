package com.synono.pack;

import java.util.Date;

@DbTable(name = "disk_cache")
public final class DiskCacheEntry {
    @Column(name = "id", isId = true)
    private long id;
    @Column(name = "etag")
    private String etag;
    @Column(name = "expires")
    private long expires = Long.MAX_VALUE;
    @Column(name = "hits")
    private long hits;
    @Column(name = "key", property = "UNIQUE")
    private String key;
    @Column(name = "lastAccess")
    private long lastAccess;
    @Column(name = "lastModify")
    private Date lastModify;
    @Column(name = "path")
    private String path;
    @Column(name = "textContent")
    private String textContent;

    public String getEtag() {
        return etag;
    }

    public long getExpires() {
        return expires;
    }

    public long getHits() {
        return hits;
    }

    public long getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public long getLastAccess() {
        return lastAccess == 0 ? System.currentTimeMillis() : lastAccess;
    }

    public Date getLastModify() {
        return lastModify;
    }

    public String getPath() {
        return path;
    }

    public String getTextContent() {
        return textContent;
    }

    public void setEtag(String etag) {
        this.etag = etag;
    }

    public void setExpires(long expires) {
        this.expires = expires;
    }

    public void setHits(long hits) {
        this.hits = hits;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLastAccess(long lastAccess) {
        this.lastAccess = lastAccess;
    }

    public void setLastModify(Date lastModify) {
        this.lastModify = lastModify;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }
}

package com.bravoria.rpw.processtools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The user's list of context site URLs and the one that is the default for context launches.
 */
public class ContextSiteRegistry implements Serializable {

    /**
     * Kept fixed so that registries serialized earlier stay readable while the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private final List<String> _sites = new ArrayList<String>();
    private String _defaultSite;

    /**
     * Lists the site once; a site already listed is not added again.
     */
    public void addSite(String site) {
        // Duplicates are found with equals, so sites that differ only in case or a trailing '/'
        // are both listed; the list keeps the order of addition.
        if (!_sites.contains(site)) {
            _sites.add(site);
        }
    }

    /**
     * Takes the site out of the list; a removed site is no longer the default.
     */
    public void removeSite(String site) {
        _sites.remove(site);
        // A null site throws NullPointerException here, after the list has been searched.
        if (site.equals(_defaultSite)) {
            _defaultSite = null;
        }
    }

    /**
     * Lists the site if needed and makes it the default.
     */
    public void setDefaultSite(String site) {
        addSite(site);
        _defaultSite = site;
    }

    /**
     * This is the live list: changes made through it skip the duplicate check and the reset of the
     * default.
     */
    public List<String> getSites() {
        return _sites;
    }

    public String getDefaultSite() {
        return _defaultSite;
    }
}

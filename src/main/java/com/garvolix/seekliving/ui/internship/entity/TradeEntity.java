/*
 * Two-level industry tree: each TradeEntity carries its own name and a list of ContextBean
 * children, and each child carries only a name.
 */
package com.garvolix.seekliving.ui.internship.entity;

import java.util.List;

/**
 * One industry of the bundled trade.json: its name and its sub-industries ("context").
 */
public class TradeEntity {
    private String name;
    private List<ContextBean> context;

    public String getName() { return name; }
    public List<ContextBean> getContext() { return context; }

    public static class ContextBean {
        private String name;

        public String getName() { return name; }
    }
}

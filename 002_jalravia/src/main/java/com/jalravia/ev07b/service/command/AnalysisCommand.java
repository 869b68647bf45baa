/*
 * Declares the two-way conversion between a parsed command model and a name-to-value map, with a
 * binary command body as the other side.
 */
package com.jalravia.ev07b.service.command;

import com.jalravia.ev07b.model.CmdBody;
import com.jalravia.ev07b.model.CmdModel;

import java.util.Map;

public interface AnalysisCommand {
    /**
     *  CmdModel -> Map<String, Object>
     */
    public Map<String, Object> encode(CmdModel cmd);

    /**
     *  Map<String, Object> -> CmdBody
     */
    public CmdBody decode(Map<String, Object> data);
}

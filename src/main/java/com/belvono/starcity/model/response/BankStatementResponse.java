/*
 * Reply wrapping a list of bank statements, which getStatements returns as stored, without
 * copying.
 */
package com.belvono.starcity.model.response;

import com.belvono.starcity.model.BankStatement;

import java.util.List;

public class BankStatementResponse extends ServerResponse {

    private List<BankStatement> Statements;

    public List<BankStatement> getStatements() {
        return Statements;
    }

}

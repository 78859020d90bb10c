/*
 * Models one command received from the server: action and alias strings, several ids and epoch
 * times, a status code and a JSON object of values. A new command starts with empty strings, an
 * empty values object and the id of STATUS_NEW as its status. The static helpers match commands by
 * id and test whether a command's action is the update-version action.
 */
package com.fm.core;

import com.fm.core.enums.ServerCmdActionEnum;
import com.fm.core.enums.ServerCommandStatus;
import com.fm.lib.communication.json.FxJsonObject;
import com.fm.libcore4all.utils.ObjectUtils;

import java.io.Serializable;

public class ServerCommand implements Serializable {

    public String action;
    public String alias;

    public long id;
    public long server_time;
    public long action_id;
    public long end_time_epoch;
    public long start_time_epoch;
    public FxJsonObject values;
    public int status;

    /**
     * Lists every field; values is printed through the JSON object's own toString.
     */
    @Override
    public String toString() {
        return "ServerCommand{" +
                "id=" + id +
                ", action_id=" + action_id +
                ", action='" + action + '\'' +
                ", alias='" + alias + '\'' +
                ", end_time_epoch=" + end_time_epoch +
                ", start_time_epoch=" + start_time_epoch +
                ", server_time=" + server_time +
                ", status=" + status +
                ", values=" + values +
                '}';
    }

    public ServerCommand() {
        action = "";
        alias = "";
        // Stores the numeric id of the enum constant, not the constant itself.
        status = ServerCommandStatus.STATUS_NEW.getId();
        values = new FxJsonObject();
    }

    /**
     * False if either side is null; otherwise only the ids are compared, so two commands with the
     * same id and different actions count as equal.
     */
    static public boolean isEqualsById(ServerCommand serverCommand1, ServerCommand serverCommand2) {
        return !(serverCommand1 == null || serverCommand2 == null) &&
            ObjectUtils.nullSafeEquals(serverCommand1.id, serverCommand2.id);
    }

  /**
   * True only for a non-null command whose action exactly equals the UPDATE_VERSION name; an empty
   * action or one with different letter case gives false.
   */
  static public boolean isEnableAutoUpdateByServerCmd(ServerCommand serverCommand) {
    //noinspection SimplifiableIfStatement
    if (serverCommand == null || !ServerCmdActionEnum.UPDATE_VERSION.getName().equals(serverCommand.action)) {
      return false;
    }

    return true;
  }

}

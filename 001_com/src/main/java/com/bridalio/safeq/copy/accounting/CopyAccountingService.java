package com.bridalio.safeq.copy.accounting;

import com.bridalio.safeq.accounting.entity.enums.AccountedJobState;
import com.bridalio.safeq.authentication.entity.UserInfo;

/**
 * Handles accounting of copy.<br />
 * See individual method for additional information.
 */
public interface CopyAccountingService {

  /**
   * Performs initial accounting processing of started copy job.
   * @param user information about user that performed given copy job
   */
  void startAccounting(final UserInfo user);

  /**
   * Performs finalization procedures regarding accounting.
   * @param user information about user that performed given copy job
   * @param jobState finish status of the finished job
   */
  void finishAccounting(final UserInfo user, final AccountedJobState jobState);
}

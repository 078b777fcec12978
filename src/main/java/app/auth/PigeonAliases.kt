package app.auth

// The Pigeon reset ticket under the name the reset call takes it by.
typealias PasswordResetTicket = ResetPasswordData
